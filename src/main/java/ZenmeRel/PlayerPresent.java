package ZenmeRel;

import LanlaTo.ParseNumber;

/**
 * Holds a name and a presence percentage that is always clamped to 0..100.
 */
public final class PlayerPresent {

    String name;
    int probabilityOfPresence; // in %

    /**
     * Constructor for a player to be present with a given
     * probability.
     *
     * @param name  name of the player
     * @param probabilityOfPresence  probability of presence of this player
     */
    public PlayerPresent(String name, int probabilityOfPresence) {

        this.name = name;
        // Goes through the setter so that constructor input is clamped as well.
        setProbabilityOfPresence(probabilityOfPresence);
    }


    /**
     * Changes the name of a player to be present.
     * @param name  the new name of the player to be present.
     */
    public void setName(String name) {

        this.name = name;
    }


    /**
     * Returns the name of the player to be present.
     * @return name of the player to be present.
     */
    public String getName() {

        return this.name;
    }


    /**
     * Sets the probability of presence. Value must be between
     * 0 and 100. Values less than 0 are set to 0. Values greater
     * than 100 are set to 100.
     *
     * @param probability  the probability that this player is present
     */
    public void setProbabilityOfPresence(int probability) {

        if (probability >= 0) {
            // value in range, or too large
            if (probability > 100) {
                this.probabilityOfPresence = 100;
            }
            else {
                this.probabilityOfPresence = probability;
            }
        }
        else {
            this.probabilityOfPresence = 0;
        }
    }


    /**
     * Sets the probability of presence. The value of the string must be
     * between 0 and 100. Values less than 0 are set to 0, values greater
     * than 100 are set to 100.
     *
     * @param probabilityStr  composition of digits in [0,100]
     */
    public void setProbabilityOfPresence(String probabilityStr) {

        // An unparsable string becomes -1, which the int setter clamps to 0. A null string throws
        // at trim before parsing.
        setProbabilityOfPresence(ParseNumber.stringToInt(probabilityStr.trim()));
    }


    /**
     * Returns the probability of presence.
     * @return probability of presence (in %)
     */
    public int getProbabilityOfPresence() {

        return this.probabilityOfPresence;
    }

}
