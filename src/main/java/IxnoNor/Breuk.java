package IxnoNor;

import IxteVex.Kinterface;

import LanlaTo.ParseNumber;

/**
 * This is a convenience class for fractions.
 * There is no error checking in this class.
 */
public final class Breuk implements Kinterface
{
    /**
     * A fraction; noemer 0 means a whole number, and teller 0 is treated as empty.
     */
    public int teller;
    public int noemer;
	/**
	 * Reads a fraction in the form a/b or just a (denominator 0)
	 * @param str
	 * @return true iff the string was empty
	 */
	public boolean leesBreuk( String str )
    {
        // A null, empty or blank string yields 0/0 and returns true.
        if( str == null || (str = str.trim()).equals("") )
        {
            teller = 0;
            noemer = 0;
            return( true );
        }
		int loc = str.indexOf('/');
		if( loc != -1 )
		{
			// "2/3" gives 2/3; a parse failure yields whatever ParseNumber returns for that part.
			teller = ParseNumber.stringToInt( str.substring( 0, loc ) );
			noemer = ParseNumber.stringToInt( str.substring( loc+1 ) );
		}
		else
		{
			// "5" gives 5/0, meaning the whole number 5.
			teller = ParseNumber.stringToInt( str );
			noemer = 0;
		}
        // Only the numerator is clamped, so a negative result such as -1 becomes 0; the
        // denominator is kept as parsed.
        if( teller < 0 ) teller = 0;
        System.out.println("geeft als resultaat: "  + teller + "/" + noemer);
        return( false );
	}
	/**
	 * returns a concatenated string of all fractions
	 */
	public static String arrayToString( Breuk[] breuken )
	{
		StringBuilder stringBuffer = new StringBuilder();
		// Output stops at the first null entry or at the first entry equal to 0/0. For example,
		// {2/3, 1/0, 0/0, 4/0} gives "2/3 1 ".
		for( int i = 0; i < breuken.length; i++ )
        {
            if( breuken[i] == null ) break;
            if( breuken[i].noemer != 0 ) stringBuffer.append( (breuken[i].teller  + "/" + breuken[i].noemer) + " " );
            else if( breuken[i].teller == 0 ) break;
            else stringBuffer.append( (breuken[i].teller   + " ") );
        }
        return( stringBuffer.toString() );
    }
    @Override
	public String toString()
	{
        // Any fraction with teller 0 prints as empty, even when noemer is nonzero.
        if( teller == 0 ) return("");
        if( noemer == 0 ) return (teller + "");
        return( teller + "" + '/' + noemer );
	}
}
