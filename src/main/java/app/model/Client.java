/*
 * Declares a fixed set of client identifiers as plain enum constants with no fields or behaviour.
 * ordinal() and valueOf() follow the order and spelling written here, so reordering or renaming
 * changes both.
 */
package app.model;

public enum  Client {

    VMS ,
    PORTWATCH,
    KI,
    METROWATCH,
    FIVESPOT,
    TM,
    GLOBE,
    MSV,
    STATOIL,
    PORSCHE,
    NHS,
    BFCHEALTH,
    ALXDGRAFF,
    BALLONGER,
    FASTOUT,
    NMG,
    PONDS,
    JAZZ_2013,
    HAPPEN,
    BODYSHOP,
    KRA,
    CVIDEO,
    BCA ,
    TVIG,
    SMG,
    TEO,
    ODDEN,
    TB,
    SAMSUNG,
    VIP,
    TEODEMO,
    BRYNSENTER,
    TB_MOBILITY,
    TB_TRUCKS,
    GIRMER,
    LYSEENERGI,
    BLUEKENS,
    IQEY,
    PUREPICS,
    HYPERMAT,
    MOVIETEXT,
    GOCORE,
    NUDGEIT,
    RWRACING,
    SENTWANINGE,
    SWBRANDED,
    LINGERIE

}
