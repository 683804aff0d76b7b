package NorreTec;

/**
 * This interface is used by display classes that can display
 * a comment and a date.
 */
public interface Comment
{
    /**
     * The implementation receives the comment text to display.
     */
    public void setComment( String comment );
    public void setDate( String date );
}
