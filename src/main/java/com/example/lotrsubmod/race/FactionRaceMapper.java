package com.example.lotrsubmod.race;

/**
 * Maps LOTR faction/allegiance codes to race IDs for the LOTR Races Submod.
 * Uses case-insensitive matching and supports subfaction names via substring fallback.
 */
public final class FactionRaceMapper {

    private FactionRaceMapper() {}

    /**
     * Returns the race ID for the given LOTR faction code, or null if the code is null or empty.
     * Unknown codes map to human.
     */
    public static String mapFactionToRace(String factionId) {
        // Only null or empty gives null; a whitespace-only code is not empty and ends up as human.
        if (factionId == null || factionId.isEmpty()) return null;

        // Examples: "Dol-Guldur" becomes "DOL_GULDUR", "Blue Mountains" becomes "BLUE_MOUNTAINS"
        // and "Durin's Folk" becomes "DURINS_FOLK".
        String id = factionId.trim().toUpperCase().replace("’", "").replace("'", "").replace("-", "_").replace(" ", "_");

        // High Elves
        if ("HIGH_ELF".equals(id) || "HIGH_ELVES".equals(id) || "LOTHLORIEN".equals(id) || "LOTH_LORIEN".equals(id) || "GALADHRIM".equals(id))
            return "elf";
        // Wood Elf
        if ("WOOD_ELF".equals(id) || "WOOD_ELVES".equals(id) || "WOODLAND_REALM".equals(id))
            return "elf";
        // Orcs
        if ("ANGMAR".equals(id) || "DOL_GULDUR".equals(id) || "DOL_GOLDUR".equals(id) || "GUNDABAD".equals(id) || "MORDOR".equals(id) || "UTUMNO".equals(id))
            return "orc";
        // Uruk-hai
        if ("HALF_TROLL".equals(id) || "HALF_TROLLS".equals(id) || "HALFTROLL".equals(id) || "HALFTROLLS".equals(id) || "ISENGARD".equals(id))
            return "uruk-hai";
        // Dwarves
        if ("BLUE_MOUNTAINS".equals(id) || "BLUE_MOUNTAIN".equals(id) || "DURINS_FOLK".equals(id) || "DURIN_FOLK".equals(id))
            return "dwarf";
        // Humans
        if ("BREE".equals(id) || "BREE_LAND".equals(id) || "DALE".equals(id) || "DORWINION".equals(id) || "DUNLAND".equals(id)
            || "FANGORN".equals(id) || "GONDOR".equals(id) || "HOBBIT".equals(id) || "HOBBITS".equals(id) || "LOSSOTH".equals(id)
            || "MORWAITH".equals(id) || "NEAR_HARAD".equals(id) || "RHUDEL".equals(id) || "RHUDAUR".equals(id)
            || "ROHAN".equals(id) || "TAURETHRIM".equals(id))
            return "human";
        // Ranger North
        if ("RANGER_NORTH".equals(id) || "RANDER_NORTH".equals(id) || "DUNEDAIN".equals(id) || "DUNEDAIN_OF_THE_NORTH".equals(id))
            return "ranger";

        // Fallback: substring match (case-insensitive) to catch subfaction variants
        if (id.contains("ELF") || id.contains("LOTH") || id.contains("GALADHRIM") || id.contains("WOODLAND")) return "elf";
        // The fallback tests run in order and the first hit wins, so a code containing "ELF" maps
        // to elf even if it also names another race.
        if (id.contains("DWARF") || id.contains("DURIN") || id.contains("BLUE_MOUNTAINS")) return "dwarf";
        // This is tested before orc, so a code containing both URUK and ORC maps to uruk-hai.
        if (id.contains("URUK") || id.contains("ISENGARD") || id.contains("HALF_TROLL")) return "uruk-hai";
        if (id.contains("ORC") || id.contains("MORDOR") || id.contains("GUNDABAD") || id.contains("ANGMAR") || id.contains("UTUMNO")) return "orc";

        // Any other non-empty code maps to human.
        return "human";
    }
}
