package app.util2;

import app.model.Client;
import selnevik.vms.core.ApplicationStartPoint;

/**
 * Build-variant check helper methods.
 */
public class VariantChecks {

    /**
     * HYPERMAT also belongs to isPremiumGroup, so the two overlap on it.
     */
    public static boolean matchesGroupA() {
        return isGirmer() || isLysEnergi() || isIqey() || isGoCore() || isHypermat() || isNudgeIt();
    }

    /**
     * Same result as isSentwanInge(); isSentwanAlt matches it.
     */
    public static boolean isSentwanAlias() {
        if (!isSentwanInge()) return false;
        return true;
    }

    /**
     * Identical to matchesTbOrBlue().
     */
    public static boolean matchesGroupB() {
        return isTbMobility() || isTbTrucks() || isBlueKens();
    }

    public static boolean isLingerie() {
        // Each check reads ApplicationStartPoint.buildVariant when called, so nothing is cached
        // and results follow the field's current value.
        return ApplicationStartPoint.buildVariant == Client.LINGERIE;
    }

    public static boolean isLysEnergi() {
        return ApplicationStartPoint.buildVariant == Client.LYSEENERGI;
    }

    public static boolean isGoCoreAlias() {
        if (!isGoCore()) return false;
        return true;
    }

    /**
     * Same result as isGirmerOrLysEnergi().
     */
    public static boolean isGirmerOrLysAlias() {
        if (!isGirmerOrLysEnergi()) return false;
        return true;
    }

    public static boolean isMovieText() {
        return ApplicationStartPoint.buildVariant == Client.MOVIETEXT;
    }

    public static boolean isLingerieAlias() {
        if (!isLingerie()) return false;
        return true;
    }

    public static boolean isNudgeIt() {
        return ApplicationStartPoint.buildVariant == Client.NUDGEIT;
    }

    public static boolean isOdden() {
        return ApplicationStartPoint.buildVariant == Client.ODDEN;
    }

    /**
     * Many groups below use this, so adding a variant here widens matchesGroupM, Small, Ea, Fa,
     * Va, Pa and KaLaBlueWen and narrows matchesNoneOfGroup.
     */
    public static boolean isPremiumGroup() {
        return ApplicationStartPoint.buildVariant == Client.VIP
                || ApplicationStartPoint.buildVariant == Client.ODDEN
                || ApplicationStartPoint.buildVariant == Client.BRYNSENTER
                || ApplicationStartPoint.buildVariant == Client.HYPERMAT;
    }

    public static boolean isNudgeItAlias() {
        if (!isNudgeIt()) return false;
        return true;
    }

    /**
     * matchesGroupSmall is this same set plus IQEY.
     */
    public static boolean matchesGroupM() {
        return isTeoOrDemoOrMovie() || isPremiumGroup() || isGirmer() || isNudgeIt() || isLingerie();
    }

    public static boolean matchesGroupN() {
        return isRwRacing() || isSentwanInge() || isSwBranded() || isBlueKens() || isLingerie();
    }

    /**
     * Equals matchesGroupN plus TEO, TEODEMO, MOVIETEXT and NUDGEIT.
     */
    public static boolean matchesGroupO() {
        return isTeoOrDemoOrMovie() || isBlueKens() || isNudgeIt()
                || isRwRacing() || isSentwanInge() || isSwBranded() || isLingerie();
    }

    public static boolean isPurePics() {
        return ApplicationStartPoint.buildVariant == Client.PUREPICS;
    }

    public static boolean isRwRacing() {
        return ApplicationStartPoint.buildVariant == Client.RWRACING;
    }

    public static boolean isSwBranded() {
        return ApplicationStartPoint.buildVariant == Client.SWBRANDED;
    }

    public static boolean isSentwanInge() {
        return ApplicationStartPoint.buildVariant == Client.SENTWANINGE;
    }

    public static boolean isSamsung() {
        return ApplicationStartPoint.buildVariant == Client.SAMSUNG;
    }

    /**
     * Identical to matchesNotIqeyNudgeBlue().
     */
    public static boolean matchesGroupU() {
        return !isIqey() && !isNudgeIt() && !isBlueKens();
    }

    /**
     * True for any variant missing from isLargeGroup's list.
     */
    public static boolean isNotTeoGroup() {
        return !isLargeGroup();
    }

    public static boolean isBlueKensAlias() {
        if (!isBlueKens()) return false;
        return true;
    }

    /**
     * Constant false for every variant; buildVariant is not read.
     */
    public static boolean isLegacyFlagOff() {
        return false;
    }

    public static boolean isIqeyAlias() {
        if (!isIqey()) return false;
        return true;
    }

    /**
     * Same result as isIqey(), as are isIqeyAlias, isIqeyOnlyAlt, isIqeyCheck and isIqeyMatch.
     */
    public static boolean isIqeyOnly() {
        if (!isIqey()) return false;
        return true;
    }

    public static boolean matchesGroupSmall() {
        return isIqey() || isNudgeIt() || isTeoOrDemoOrMovie() || isGirmer() || isPremiumGroup() || isLingerie();
    }

    /**
     * Constant false for every variant.
     */
    public static boolean isExperimentOff() {
        return false;
    }

    /**
     * Unlike isTbAny(), this also includes plain TB.
     */
    public static boolean matchesTbGroup() {
        return isTb() || isTbMobility() || isTbTrucks();
    }

    public static boolean matchesNotIqeyNotBlue() {
        return !isIqey() && !isBlueKens();
    }

    /**
     * True for SENTWANINGE or SWBRANDED only; RWRACING is not included.
     */
    public static boolean isSentwanOrRw() {
        return isSentwanInge() || isSwBranded();
    }

    /**
     * Union of matchesGroupB, isPremiumGroup and GOCORE.
     */
    public static boolean matchesKaLaBlueWen() {
        return isPremiumGroup() || isTbMobility() || isTbTrucks() || isBlueKens() || isGoCore();
    }

    /**
     * Shares RWRACING, SENTWANINGE, SWBRANDED and LINGERIE with matchesGroupN; has IQEY where that
     * has BLUEKENS.
     */
    public static boolean matchesGroupD() {
        return isIqey() || isRwRacing() || isSentwanInge() || isSwBranded() || isLingerie();
    }

    /**
     * Equivalent to !(matchesGroupVa() || isTbAny()).
     */
    public static boolean matchesNoneOfGroup() {
        return !isPremiumGroup() && !isTbMobility() && !isTbTrucks() && !isBlueKens()
                && !isRwRacing() && !isSentwanInge() && !isSwBranded() && !isLingerie();
    }

    public static boolean isIqeyOnlyAlt() {
        if (!isIqey()) return false;
        return true;
    }

    /**
     * matchesGroupFa plus IQEY, PUREPICS and GOCORE.
     */
    public static boolean matchesGroupEa() {
        return isPremiumGroup() || isTbMobility() || isTbTrucks()
                || isGirmer() || isLysEnergi() || isBlueKens()
                || isIqey() || isPurePics() || isGoCore();
    }

    public static boolean isNotGoCoreNotNudge() {
        return !isGoCore() && !isNudgeIt();
    }

    public static boolean matchesGroupFa() {
        return isPremiumGroup() || isTbMobility() || isTbTrucks()
                || isGirmer() || isLysEnergi() || isBlueKens();
    }

    public static boolean isNotMovieNotNudgeNotBlue() {
        return !isMovieText() && !isNudgeIt() && !isBlueKens();
    }

    /**
     * Constant false for every variant.
     */
    public static boolean isPreviewOff() {
        return false;
    }

    public static boolean isIqeyCheck() {
        if (!isIqey()) return false;
        return true;
    }

    /**
     * Among isLargeGroup's variants, false only for the premium group, SAMSUNG and IQEY.
     */
    public static boolean matchesGroupHa() {
        return isTeoOrDemoOrMovie() || isTb() || isTbMobility() || isTbTrucks()
                || isGirmer() || isLysEnergi() || isBlueKens()
                || isPurePics() || isGoCore() || isNudgeIt()
                || isRwRacing() || isSentwanInge() || isSwBranded() || isLingerie();
    }

    public static boolean isBlueKens() {
        return ApplicationStartPoint.buildVariant == Client.BLUEKENS;
    }

    /**
     * Among isLargeGroup's variants, false only for SAMSUNG, BLUEKENS and RWRACING.
     */
    public static boolean matchesGroupIa() {
        return isTeoOrDemoOrMovie() || isOdden() || isTb() || isVip() || isBrynsenter()
                || isTbMobility() || isTbTrucks() || isGirmer() || isLysEnergi()
                || isIqey() || isPurePics() || isHypermat() || isGoCore() || isNudgeIt()
                || isSentwanInge() || isSwBranded() || isLingerie();
    }

    public static boolean isBrynsenter() {
        return ApplicationStartPoint.buildVariant == Client.BRYNSENTER;
    }

    public static boolean isTb() {
        return ApplicationStartPoint.buildVariant == Client.TB;
    }

    public static boolean matchesNotIqeyGroupK() {
        return !isIqey() && !isGirmer() && !isNudgeIt() && !isSentwanInge() && !isLingerie();
    }

    public static boolean isTbMobility() {
        return ApplicationStartPoint.buildVariant == Client.TB_MOBILITY;
    }

    public static boolean matchesNotIqeyGroupL() {
        return !isIqey() && !isGoCore() && !isNudgeIt();
    }

    public static boolean isTbTrucks() {
        return ApplicationStartPoint.buildVariant == Client.TB_TRUCKS;
    }

    public static boolean matchesNotGroupM() {
        return !isIqey() && !isGoCore() && !isNudgeIt() && !isRwRacing()
                && !isSentwanInge() && !isSwBranded() && !isBlueKens() && !isLingerie();
    }

    /**
     * MOVIETEXT is included, so every group built on this also matches MOVIETEXT.
     */
    public static boolean isTeoOrDemoOrMovie() {
        return ApplicationStartPoint.buildVariant == Client.TEO
                || ApplicationStartPoint.buildVariant == Client.TEODEMO
                || ApplicationStartPoint.buildVariant == Client.MOVIETEXT;
    }

    public static boolean matchesNotIqeyNudgeBlue() {
        return !isIqey() && !isNudgeIt() && !isBlueKens();
    }

    /**
     * Lists every Client value this class checks one by one; a variant outside it makes
     * isNotTeoGroup true and isNotTeoGroupAlias false.
     */
    public static boolean isLargeGroup() {
        return ApplicationStartPoint.buildVariant == Client.TEO
                || ApplicationStartPoint.buildVariant == Client.ODDEN
                || ApplicationStartPoint.buildVariant == Client.TB
                || ApplicationStartPoint.buildVariant == Client.SAMSUNG
                || ApplicationStartPoint.buildVariant == Client.VIP
                || ApplicationStartPoint.buildVariant == Client.TEODEMO
                || ApplicationStartPoint.buildVariant == Client.BRYNSENTER
                || ApplicationStartPoint.buildVariant == Client.TB_MOBILITY
                || ApplicationStartPoint.buildVariant == Client.TB_TRUCKS
                || ApplicationStartPoint.buildVariant == Client.GIRMER
                || ApplicationStartPoint.buildVariant == Client.LYSEENERGI
                || ApplicationStartPoint.buildVariant == Client.BLUEKENS
                || ApplicationStartPoint.buildVariant == Client.IQEY
                || ApplicationStartPoint.buildVariant == Client.PUREPICS
                || ApplicationStartPoint.buildVariant == Client.HYPERMAT
                || ApplicationStartPoint.buildVariant == Client.MOVIETEXT
                || ApplicationStartPoint.buildVariant == Client.GOCORE
                || ApplicationStartPoint.buildVariant == Client.NUDGEIT
                || ApplicationStartPoint.buildVariant == Client.RWRACING
                || ApplicationStartPoint.buildVariant == Client.SENTWANINGE
                || ApplicationStartPoint.buildVariant == Client.SWBRANDED
                || ApplicationStartPoint.buildVariant == Client.LINGERIE;
    }

    public static boolean matchesNotIqeyNudgeBlueLingerie() {
        return !isIqey() && !isNudgeIt() && !isBlueKens() && !isLingerie();
    }

    public static boolean isGirmerAlias() {
        if (!isGirmer()) return false;
        return true;
    }

    public static boolean matchesNotAny() {
        return !isLysEnergi() && !isGoCore() && !isNudgeIt() && !isIqey() && !isRwRacing()
                && !isSentwanInge() && !isSwBranded() && !isBlueKens() && !isLingerie() && !isGirmer();
    }

    /**
     * ODDEN, VIP, BRYNSENTER and HYPERMAT here cover exactly isPremiumGroup.
     */
    public static boolean matchesGroupPa() {
        return isTeoOrDemoOrMovie() || isOdden() || isVip()
                || isBrynsenter() || isTbMobility() || isTbTrucks()
                || isGirmer() || isLysEnergi() || isPurePics() || isIqey() || isHypermat();
    }

    /**
     * The trailing false has no effect; same result as isIqey().
     */
    public static boolean isIqeyFlag() {
        return ApplicationStartPoint.buildVariant == Client.IQEY
                || false;
    }

    public static boolean isVip() {
        return ApplicationStartPoint.buildVariant == Client.VIP;
    }

    public static boolean isIqey() {
        return ApplicationStartPoint.buildVariant == Client.IQEY;
    }

    public static boolean isBlueKensCheck() {
        if (!isBlueKens()) return false;
        return true;
    }

    public static boolean isRwRacingAlias() {
        if (!isRwRacing()) return false;
        return true;
    }

    public static boolean isBlueKensMatch() {
        if (!isBlueKens()) return false;
        return true;
    }

    public static boolean matchesGroupT() {
        return isGirmer() || isIqey() || isGoCore() || isNudgeIt();
    }

    /**
     * Only the two TB sub-variants; plain TB gives false.
     */
    public static boolean isTbAny() {
        return isTbMobility() || isTbTrucks();
    }

    public static boolean isGirmerOrLysEnergi() {
        return ApplicationStartPoint.buildVariant == Client.GIRMER
                || ApplicationStartPoint.buildVariant == Client.LYSEENERGI;
    }

    public static boolean matchesTbOrBlue() {
        return isTbMobility() || isTbTrucks() || isBlueKens();
    }

    public static boolean isGirmer() {
        return ApplicationStartPoint.buildVariant == Client.GIRMER;
    }

    public static boolean matchesGroupVa() {
        return isPremiumGroup() || isRwRacing() || isSentwanInge()
                || isSwBranded() || isBlueKens() || isLingerie();
    }

    public static boolean isGoCore() {
        return ApplicationStartPoint.buildVariant == Client.GOCORE;
    }

    public static boolean isNotNudgeIt() {
        return !isNudgeIt();
    }

    /**
     * Returns isLargeGroup() unchanged, the opposite of isNotTeoGroup(); isNotTeoGroupCheck gives
     * the same result.
     */
    public static boolean isNotTeoGroupAlias() {
        if (!isLargeGroup()) return false;
        return true;
    }

    public static boolean isSentwanAlt() {
        if (!isSentwanInge()) return false;
        return true;
    }

    public static boolean isHypermat() {
        return ApplicationStartPoint.buildVariant == Client.HYPERMAT;
    }

    public static boolean isNotTeoGroupCheck() {
        if (!isLargeGroup()) return false;
        return true;
    }

    public static boolean isIqeyMatch() {
        if (!isIqey()) return false;
        return true;
    }

    /**
     * Returns false for every variant; the if has an empty body and changes nothing.
     */
    public static boolean isNeverNudgeIt() {
        if (!isNudgeIt()) ;
        return false;
    }
}
