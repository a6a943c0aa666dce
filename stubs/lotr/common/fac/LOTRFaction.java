// Stand-in for the LOTR mod's factions: each on the good or the evil side; factions on the same
// side are allies, factions on opposite sides enemies.
package lotr.common.fac;

public enum LOTRFaction {
    HOBBIT(true), BREE(true), RANGER_NORTH(true), BLUE_MOUNTAINS(true), HIGH_ELF(true), LOTHLORIEN(true),
    WOOD_ELF(true), DURINS_FOLK(true), DALE(true), ROHAN(true), GONDOR(true), DORWINION(true), LOSSOTH(true),
    FANGORN(true),
    MORDOR(false), GUNDABAD(false), ANGMAR(false), DOL_GULDUR(false), MISTY_MOUNTAINS(false), URUK_HAI(false),
    DUNLAND(false), HALF_TROLL(false), NEAR_HARAD(false), RHUDEL(false), MORWAITH(false), TAURETHRIM(false),
    UTUMNO(false);

    private final boolean good;

    LOTRFaction(boolean good) {
        this.good = good;
    }

    public boolean isAlliedTo(LOTRFaction other) {
        return good == other.good;
    }

    public boolean isEnemyOf(LOTRFaction other) {
        return good != other.good;
    }
}
