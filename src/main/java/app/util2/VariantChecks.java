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

    // Nothing names the variants (ProviderResultTask); none is assumed, so it is false.
    public static boolean autoSelectsSingleCategory() { return false; }

    // Nothing names the variants (LoginActivity); none is assumed, so it is false.
    public static boolean autoSubmitsSavedNumber() { return false; }

    // Nothing names the variants (InboxSettingFragment); none is assumed, so it is false.
    public static boolean checkVariant() { return false; }

    // Mirrors CampaignListFragment, where RWRACING, SENTWANINGE and BLUEKENS rows drop the background.
    public static boolean clearsRowBackground() { return isRwRacing() || isSentwanInge() || isBlueKens(); }

    // Nothing names the variants (RegistrationActivity); none is assumed, so it is false.
    public static boolean clearsTempRegistrationData() { return false; }

    // Nothing names the variants (ProfileFragment2); none is assumed, so it is false.
    public static boolean embedsLanguageSettings() { return false; }

    // Nothing names the variants (ProfileFragment2); none is assumed, so it is false.
    public static boolean hasBrandSelection() { return false; }

    // Nothing names the variants (ProfileFragment2); none is assumed, so it is false.
    public static boolean hasDepartmentList() { return false; }

    // Nothing names the variants (LoginActivity); none is assumed, so it is false.
    public static boolean hasGreyBackground() { return false; }

    // Nothing names the variants (ProfileFragment2); none is assumed, so it is false.
    public static boolean hasImageAtBottom() { return false; }

    // Nothing names the variants (AboutUsFragment); none is assumed, so it is false.
    public static boolean hasNotificationToggle() { return false; }

    // Nothing names the variants (ProfileFragment2); none is assumed, so it is false.
    public static boolean hasStoreRegisterList() { return false; }

    // Nothing names the variants (ProfileFragment2); none is assumed, so it is false.
    public static boolean hasStoreSelection() { return false; }

    // Nothing names the variants (AboutUsFragment); none is assumed, so it is false.
    public static boolean hasUndercoverPage() { return false; }

    // Nothing names the variants (CampaignDetailFragment); none is assumed, so it is false.
    public static boolean hasVideoSupport() { return false; }

    // Nothing names the variants (HomeScreenActivityTEO); none is assumed, so it is false.
    public static boolean hidesAddMoreCards() { return false; }

    // Nothing names the variants (HomeScreenActivityTEO); none is assumed, so it is false.
    public static boolean hidesAlphabeticalButton() { return false; }

    // Nothing names the variants (CampaignDetailFragment); none is assumed, so it is false.
    public static boolean hidesBackWhenSharing() { return false; }

    // Nothing names the variants (DialogUtils); none is assumed, so it is false.
    public static boolean hidesBrandsOption() { return false; }

    // Nothing names the variants (CampaignDetailFragment); none is assumed, so it is false.
    public static boolean hidesCampaignText() { return false; }

    // Nothing names the variants (CampaignDetailFragment); none is assumed, so it is false.
    public static boolean hidesDivider() { return false; }

    // Nothing names the variants (MenuLayout); none is assumed, so it is false.
    public static boolean hidesDrawerIcons() { return false; }

    // Nothing names the variants (ItemEndListener2); none is assumed, so it is false.
    public static boolean hidesItemOptions() { return false; }

    // Nothing names the variants (HomeScreenActivityTEO); none is assumed, so it is false.
    public static boolean hidesNearbyButton() { return false; }

    // Nothing names the variants (AboutUsFragment); none is assumed, so it is false.
    public static boolean hidesPrivacyLink() { return false; }

    // Mirrors CampaignListFragment, where IQEY and NUDGEIT rows drop the arrow and the background.
    public static boolean hidesRowDecorations() { return isIqey() || isNudgeIt(); }

    // Nothing names the variants (HomeScreenActivityTEO); none is assumed, so it is false.
    public static boolean hidesSearchFilter() { return false; }

    // Nothing names the variants (RegistrationActivity); none is assumed, so it is false.
    public static boolean hidesTermsConsent() { return false; }

    // Nothing names the variants (ProfileFragment2); none is assumed, so it is false.
    public static boolean hidesUpdateButton() { return false; }

    // Nothing names the variants (AppDatabaseHelper); none is assumed, so it is false.
    public static boolean isAccessBrand() { return false; }

    // Nothing names the variants (SplashActivity); none is assumed, so it is false.
    public static boolean isAlphaFlavor() { return false; }

    // Nothing names the variants (HomeStartStatusClickListener); none is assumed, so it is false.
    public static boolean isAltStartVariant() { return false; }

    // Nothing names the variants (StoreListItemClickListener); none is assumed, so it is false.
    public static boolean isAlternateLayoutVariant() { return false; }

    // Lingerie's: AppConfig.launchBadgeFilter is the lingerie badge request (DrawerMenuAdapter).
    public static boolean isBadgeEnabled() { return isLingerie(); }

    // Nothing names the variants (FontLoader); none is assumed, so it is false.
    public static boolean isBasicFontVariant() { return false; }

    // Nothing names the variants (HomeScreenActivityTEO); none is assumed, so it is false.
    public static boolean isBasicHelpVariant() { return false; }

    // Nothing names the variants (SplashActivity); none is assumed, so it is false.
    public static boolean isBetaFlavor() { return false; }

    // Nothing names the variants (FollowToggleClickListener); none is assumed, so it is false.
    public static boolean isButtonStyleVariant() { return false; }

    // Nothing names the variants (MenuLayout); none is assumed, so it is false.
    public static boolean isCampaignOnlyVariant() { return false; }

    // Nothing names the variants (FontLoader); none is assumed, so it is false.
    public static boolean isCamptonVariant() { return false; }

    // Nothing names the variants (HomeScreenActivityTEO); none is assumed, so it is false.
    public static boolean isCategoryHelpVariant() { return false; }

    // Nothing names the variants (HomeStartStatusClickListener); none is assumed, so it is false.
    public static boolean isCategoryStartVariant() { return false; }

    // Nothing names the variants (RegistrationActivity); none is assumed, so it is false.
    public static boolean isCategoryVariant() { return false; }

    // Nothing names the variants (AppValidationActivity); none is assumed, so it is false.
    public static boolean isCategoryVariantAlt() { return false; }

    // Nothing names the variants (HomeScreenActivityTEO); none is assumed, so it is false.
    public static boolean isCommentHelpVariant() { return false; }

    // Nothing names the variants (HomeScreenActivityTEO); none is assumed, so it is false.
    public static boolean isCompactHelpVariant() { return false; }

    // Nothing names the variants (StoreDetailView); none is assumed, so it is false.
    public static boolean isCompactInfoVariant() { return false; }

    // Nothing names the variants (ProfileFragment2); none is assumed, so it is false.
    public static boolean isCompactProfile() { return false; }

    // Nothing names the variants (RegistrationActivity); none is assumed, so it is false.
    public static boolean isCompactTheme() { return false; }

    // Nothing names the variants (HistoryListFragment); none is assumed, so it is false.
    public static boolean isDarkTheme() { return false; }

    // Nothing names the variants (StoreDetailView); none is assumed, so it is false.
    public static boolean isDarkThemeVariant() { return false; }

    // Nothing names the variants (FontLoader); none is assumed, so it is false.
    public static boolean isDefaultFontVariant() { return false; }

    // Nothing names the variants (LoginActivity); none is assumed, so it is false.
    public static boolean isDefaultVariant() { return false; }

    // Nothing names the variants (SplashActivity); none is assumed, so it is false.
    public static boolean isDeltaFlavor() { return false; }

    // Named after the demo build, TEODEMO; it sits in the English language group.
    public static boolean isDemoVariant() { return ApplicationStartPoint.buildVariant == Client.TEODEMO; }

    // Nothing names the variants (OtherSettingsFragment); none is assumed, so it is false.
    public static boolean isDescriptionVariant() { return false; }

    // Nothing names the variants (HomeScreenActivityTEO); none is assumed, so it is false.
    public static boolean isDetailHelpVariant() { return false; }

    // Nothing names the variants (AppValidationActivity); none is assumed, so it is false.
    public static boolean isDirectHomeVariant() { return false; }

    // Nothing names the variants (ItemAnalytics); none is assumed, so it is false.
    public static boolean isDmmAlias() { return false; }

    // Nothing names the variants (CommonFunctions); none is assumed, so it is false.
    public static boolean isDutchClientVariant() { return false; }

    // Nothing names the variants (CommonFunctions); none is assumed, so it is false.
    public static boolean isDutchPartnerVariant() { return false; }

    // Nothing names the variants (CommonFunctions); none is assumed, so it is false.
    public static boolean isDutchVariant() { return false; }

    // Nothing names the variants (MenuLayout); none is assumed, so it is false.
    public static boolean isEmployeeVariant() { return false; }

    // Nothing names the variants (SplashActivity); none is assumed, so it is false.
    public static boolean isEpsilonFlavor() { return false; }

    // Nothing names the variants (SplashActivity); none is assumed, so it is false.
    public static boolean isEtaFlavor() { return false; }

    // Nothing names the variants (HomeScreenActivityTEO); none is assumed, so it is false.
    public static boolean isExtendedSortHelpVariant() { return false; }

    // Nothing names the variants (DialogUtils); none is assumed, so it is false.
    public static boolean isFifthHelpVariant() { return false; }

    // Nothing names the variants (MenuLayout); none is assumed, so it is false.
    public static boolean isFifthStampCardVariant() { return false; }

    // Nothing names the variants (DialogUtils); none is assumed, so it is false.
    public static boolean isFirstHelpVariant() { return false; }

    // Nothing names the variants (HomeStartStatusClickListener); none is assumed, so it is false.
    public static boolean isFixedListVariant() { return false; }

    // Nothing names the variants (HomeStartStatusClickListener); none is assumed, so it is false.
    public static boolean isFixedStartVariant() { return false; }

    // Nothing names the variants (StoreDetailView); none is assumed, so it is false.
    public static boolean isFollowEnabled() { return false; }

    // Nothing names the variants (RegistrationActivity); none is assumed, so it is false.
    public static boolean isFooterTheme() { return false; }

    // Nothing names the variants (DialogUtils); none is assumed, so it is false.
    public static boolean isFourthHelpVariant() { return false; }

    // Nothing names the variants (HomeStartStatusClickListener); none is assumed, so it is false.
    public static boolean isFourthOptionalListVariant() { return false; }

    // Nothing names the variants (MenuLayout); none is assumed, so it is false.
    public static boolean isFourthStampCardVariant() { return false; }

    // Nothing names the variants (EmployeeDetailView); none is assumed, so it is false.
    public static boolean isFramedTheme() { return false; }

    // Nothing names the variants (EmployeeDetailView); none is assumed, so it is false.
    public static boolean isFramedTitleTheme() { return false; }

    // Nothing names the variants (HomeScreenActivityTEO); none is assumed, so it is false.
    public static boolean isFullHelpVariant() { return false; }

    // Nothing names the variants (SplashActivity); none is assumed, so it is false.
    public static boolean isGammaFlavor() { return false; }

    // Nothing names the variants (MenuLayout); none is assumed, so it is false.
    public static boolean isGiftCardVariant() { return false; }

    // Nothing names the variants (RegistrationActivity); none is assumed, so it is false.
    public static boolean isGrayButtonVariant() { return false; }

    // Nothing names the variants (RegistrationActivity); none is assumed, so it is false.
    public static boolean isGreyButtonVariant() { return false; }

    // Nothing names the variants (EmployeeDetailView); none is assumed, so it is false.
    public static boolean isGreyTheme() { return false; }

    // Nothing names the variants (AppUtils); none is assumed, so it is false.
    public static boolean isGroupFlavor() { return false; }

    // Nothing names the variants (AppValidationActivity); none is assumed, so it is false.
    public static boolean isGymVariant() { return false; }

    // Nothing names the variants (RegistrationActivity); none is assumed, so it is false.
    public static boolean isHeaderOnlyTheme() { return false; }

    // Nothing names the variants (ProfileFragment2); none is assumed, so it is false.
    public static boolean isHobbiesHidden() { return false; }

    // Nothing names the variants (RegistrationActivity); none is assumed, so it is false.
    public static boolean isHomescreenTheme() { return false; }

    // Nothing names the variants (FollowToggleClickListener); none is assumed, so it is false.
    public static boolean isIconStyleVariant() { return false; }

    // Nothing names the variants (StoreDetailView); none is assumed, so it is false.
    public static boolean isInfoOnlyVariant() { return false; }

    // Nothing names the variants (SplashActivity); none is assumed, so it is false.
    public static boolean isIotaFlavor() { return false; }

    // Nothing names the variants (SplashActivity); none is assumed, so it is false.
    public static boolean isKappaFlavor() { return false; }

    // Nothing names the variants (RecordEndListener2); none is assumed, so it is false.
    public static boolean isLabelSuffixVariant() { return false; }

    // Nothing names the variants (AppDatabaseHelper); none is assumed, so it is false.
    public static boolean isLegacyMigrationBrand() { return false; }

    // Nothing names the variants (StoreListFragment); none is assumed, so it is false.
    public static boolean isLightListVariant() { return false; }

    // Nothing names the variants (StoreDetailView); none is assumed, so it is false.
    public static boolean isLightThemeVariant() { return false; }

    // Nothing names the variants (HomeScreenActivityTEO); none is assumed, so it is false.
    public static boolean isLikeHelpVariant() { return false; }

    // Nothing names the variants (MenuLayout); none is assumed, so it is false.
    public static boolean isLoyaltyCardVariant() { return false; }

    // Nothing names the variants (AppDatabaseHelper); none is assumed, so it is false.
    public static boolean isMaintenanceBrand() { return false; }

    // Nothing names the variants (MenuLayout); none is assumed, so it is false.
    public static boolean isMaintenanceVariant() { return false; }

    // Nothing names the variants (MenuLayout); none is assumed, so it is false.
    public static boolean isMemberSignupVariant() { return false; }

    // Nothing names the variants (RegistrationActivity); none is assumed, so it is false.
    public static boolean isMinimalTheme() { return false; }

    // Nothing names the variants (MenuLayout); none is assumed, so it is false.
    public static boolean isMusicVariant() { return false; }

    // Nothing names the variants (MenuLayout); none is assumed, so it is false.
    public static boolean isNoCardsVariant() { return false; }

    // Nothing names the variants (ServerSelectionView); none is assumed, so it is false.
    public static boolean isNoUserAuthVariant() { return false; }

    // Nothing names the variants (CommonFunctions); none is assumed, so it is false.
    public static boolean isNorwegianVariant() { return false; }

    // Nothing names the variants (OtherSettingsFragment); none is assumed, so it is false.
    public static boolean isOptOutVariant() { return false; }

    // Nothing names the variants (HomeScreenActivityTEO); none is assumed, so it is false.
    public static boolean isOptionalCategoryVariant() { return false; }

    // Nothing names the variants (HomeStartStatusClickListener); none is assumed, so it is false.
    public static boolean isOptionalListVariant() { return false; }

    // Nothing names the variants (AppValidationActivity); none is assumed, so it is false.
    public static boolean isPaidVariant() { return false; }

    // Nothing names the variants (RegistrationActivity); none is assumed, so it is false.
    public static boolean isPhotoTheme() { return false; }

    // Nothing names the variants (FontLoader); none is assumed, so it is false.
    public static boolean isPlainFontVariant() { return false; }

    // Nothing names the variants (HomeScreenActivityTEO); none is assumed, so it is false.
    public static boolean isPlainHeaderVariant() { return false; }

    // Nothing names the variants (WebviewFragment); none is assumed, so it is false.
    public static boolean isPortalVariant() { return false; }

    // Nothing names the variants (FontLoader); none is assumed, so it is false.
    public static boolean isPrimaryMuseoVariant() { return false; }

    // Nothing names the variants (CampaignItemClickListener); none is assumed, so it is false.
    public static boolean isPrimaryNoTintFlavor() { return false; }

    // Nothing names the variants (FontLoader); none is assumed, so it is false.
    public static boolean isPrimaryPolyVariant() { return false; }

    // Nothing names the variants (FontLoader); none is assumed, so it is false.
    public static boolean isPrimaryProximaVariant() { return false; }

    // Nothing names the variants (HomeScreenActivityTEO); none is assumed, so it is false.
    public static boolean isProfileHelpVariant() { return false; }

    // Nothing names the variants (MaintenanceRepairView); none is assumed, so it is false.
    public static boolean isProfileStoreApp() { return false; }

    // Nothing names the variants (StoreListFragment); none is assumed, so it is false.
    public static boolean isProfileStoreVariant() { return false; }

    // Nothing names the variants (CampaignItemClickListener); none is assumed, so it is false.
    public static boolean isQuaternaryNoTintFlavor() { return false; }

    // Nothing names the variants (LocationHelper); none is assumed, so it is false.
    public static boolean isRestrictedVariant() { return false; }

    // Nothing names the variants (HomeScreenActivityTEO); none is assumed, so it is false.
    public static boolean isRetailHelpVariant() { return false; }

    // Nothing names the variants (RegistrationActivity); none is assumed, so it is false.
    public static boolean isScreenBackgroundVariant() { return false; }

    // Nothing names the variants (HomeStartStatusClickListener); none is assumed, so it is false.
    public static boolean isSecondAltStartVariant() { return false; }

    // Nothing names the variants (HomeStartStatusClickListener); none is assumed, so it is false.
    public static boolean isSecondFixedListVariant() { return false; }

    // Nothing names the variants (DialogUtils); none is assumed, so it is false.
    public static boolean isSecondHelpVariant() { return false; }

    // Nothing names the variants (MenuLayout); none is assumed, so it is false.
    public static boolean isSecondLoyaltyCardVariant() { return false; }

    // Nothing names the variants (MenuLayout); none is assumed, so it is false.
    public static boolean isSecondMaintenanceVariant() { return false; }

    // Nothing names the variants (MenuLayout); none is assumed, so it is false.
    public static boolean isSecondMemberSignupVariant() { return false; }

    // Nothing names the variants (HomeStartStatusClickListener); none is assumed, so it is false.
    public static boolean isSecondOptionalListVariant() { return false; }

    // Nothing names the variants (MenuLayout); none is assumed, so it is false.
    public static boolean isSecondStampCardVariant() { return false; }

    // Nothing names the variants (StoreDetailView); none is assumed, so it is false.
    public static boolean isSecondSystemFontVariant() { return false; }

    // Nothing names the variants (FontLoader); none is assumed, so it is false.
    public static boolean isSecondaryMuseoVariant() { return false; }

    // Nothing names the variants (CampaignItemClickListener); none is assumed, so it is false.
    public static boolean isSecondaryNoTintFlavor() { return false; }

    // Nothing names the variants (FontLoader); none is assumed, so it is false.
    public static boolean isSecondaryPolyVariant() { return false; }

    // Nothing names the variants (FontLoader); none is assumed, so it is false.
    public static boolean isSecondaryProximaVariant() { return false; }

    // Nothing names the variants (ServiceRequestFragment); none is assumed, so it is false.
    public static boolean isServicePlus() { return false; }

    // Nothing names the variants (StoreDetailView); none is assumed, so it is false.
    public static boolean isServiceRequestVariant() { return false; }

    // Nothing names the variants (DialogUtils); none is assumed, so it is false.
    public static boolean isSeventhHelpVariant() { return false; }

    // The lingerie build shares campaigns: AppConfig gives it its own Twitter sign-in callback
    // scheme (twlingerie) for SocialMediaShareActivity's Twitter share.
    public static boolean isShareEnabled() { return isLingerie(); }

    // Nothing names the variants (HomeScreenActivityTEO); none is assumed, so it is false.
    public static boolean isShareHelpVariant() { return false; }

    // Nothing names the variants (HomeScreenActivityTEO); none is assumed, so it is false.
    public static boolean isSharingEnabled() { return false; }

    // Nothing names the variants (AppDatabaseHelper); none is assumed, so it is false.
    public static boolean isShoppingCenterBrand() { return false; }

    // Nothing names the variants (HomeScreenActivityTEO); none is assumed, so it is false.
    public static boolean isSingleHelpVariant() { return false; }

    // Nothing names the variants (DialogUtils); none is assumed, so it is false.
    public static boolean isSixthHelpVariant() { return false; }

    // Nothing names the variants (HomeScreenActivityTEO); none is assumed, so it is false.
    public static boolean isSortHelpVariant() { return false; }

    // Nothing names the variants (MenuLayout); none is assumed, so it is false.
    public static boolean isSpeakerVariant() { return false; }

    // Nothing names the variants (AppDatabaseHelper); none is assumed, so it is false.
    public static boolean isSpecialVariant() { return false; }

    // Nothing names the variants (MenuLayout); none is assumed, so it is false.
    public static boolean isStampCardVariant() { return false; }

    // Nothing names the variants (HomeScreenActivityTEO); none is assumed, so it is false.
    public static boolean isStartupFetchVariant() { return false; }

    // Nothing names the variants (HomeScreenActivityTEO); none is assumed, so it is false.
    public static boolean isStartupSyncVariant() { return false; }

    // Nothing names the variants (FontLoader); none is assumed, so it is false.
    public static boolean isStockFontVariant() { return false; }

    // Nothing names the variants (RegistrationActivity); none is assumed, so it is false.
    public static boolean isStoreDetailVariant() { return false; }

    // Nothing names the variants (MenuLayout); none is assumed, so it is false.
    public static boolean isStoreEmployeeVariant() { return false; }

    // Nothing names the variants (ResponseParser); none is assumed, so it is false.
    public static boolean isStoreFieldVisibilityEnabled() { return false; }

    // Nothing names the variants (HomeScreenActivityTEO); none is assumed, so it is false.
    public static boolean isStoreHelpVariant() { return false; }

    // Nothing names the variants (DataStore); none is assumed, so it is false.
    public static boolean isStoreProfileVariant() { return false; }

    // Nothing names the variants (StoreItemClickListener); none is assumed, so it is false.
    public static boolean isStoreViewVariant() { return false; }

    // Nothing names the variants (ResponseParser); none is assumed, so it is false.
    public static boolean isSubscriptionVariant() { return false; }

    // Nothing names the variants (MenuLayout); none is assumed, so it is false.
    public static boolean isSurveyVariant() { return false; }

    // Nothing names the variants (FontLoader); none is assumed, so it is false.
    public static boolean isSystemFontVariant() { return false; }

    // Nothing names the variants (FontLoader); none is assumed, so it is false.
    public static boolean isTertiaryMuseoVariant() { return false; }

    // Nothing names the variants (CampaignItemClickListener); none is assumed, so it is false.
    public static boolean isTertiaryNoTintFlavor() { return false; }

    // Nothing names the variants (FontLoader); none is assumed, so it is false.
    public static boolean isTertiaryPolyVariant() { return false; }

    // Nothing names the variants (RegistrationActivity); none is assumed, so it is false.
    public static boolean isTextViewBackgroundVariant() { return false; }

    // Nothing names the variants (SplashActivity); none is assumed, so it is false.
    public static boolean isThetaFlavor() { return false; }

    // Nothing names the variants (DialogUtils); none is assumed, so it is false.
    public static boolean isThirdHelpVariant() { return false; }

    // Nothing names the variants (HomeStartStatusClickListener); none is assumed, so it is false.
    public static boolean isThirdOptionalListVariant() { return false; }

    // Nothing names the variants (MenuLayout); none is assumed, so it is false.
    public static boolean isThirdStampCardVariant() { return false; }

    // Nothing names the variants (RegistrationActivity); none is assumed, so it is false.
    public static boolean isTopAlignedTheme() { return false; }

    // Nothing names the variants (AppDatabaseHelper); none is assumed, so it is false.
    public static boolean isTrainingBrand() { return false; }

    // Nothing names the variants (RegistrationActivity); none is assumed, so it is false.
    public static boolean isTranslucentTheme() { return false; }

    // Nothing names the variants (RegistrationActivity); none is assumed, so it is false.
    public static boolean isTransparentButtonVariant() { return false; }

    // Nothing names the variants (SplashActivity); none is assumed, so it is false.
    public static boolean isZetaFlavor() { return false; }

    // Nothing names the variants (DialogUtils); none is assumed, so it is false.
    public static boolean keepsBrandsOption() { return false; }

    // Nothing names the variants (StoreDetailView); none is assumed, so it is false.
    public static boolean keepsLayoutThumbSize() { return false; }

    // Nothing names the variants (StorageHelper); none is assumed, so it is false.
    public static boolean keepsPlotProjectToken() { return false; }

    // Nothing names the variants (AboutUsFragment); none is assumed, so it is false.
    public static boolean loadsContactInfo() { return false; }

    // Nothing names the variants (LoginActivity); none is assumed, so it is false.
    public static boolean locksNumberAfterCheck() { return false; }

    // Nothing names the variants (LoginActivity); none is assumed, so it is false.
    public static boolean needsSmsPermission() { return false; }

    // Nothing names the variants (CommonFunctions); none is assumed, so it is false.
    public static boolean prefersDeviceLanguage() { return false; }

    // Nothing names the variants (RegistrationActivity); none is assumed, so it is false.
    public static boolean readsActivationSms() { return false; }

    // Nothing names the variants (ProviderResultTask); none is assumed, so it is false.
    public static boolean removesCompletedCampaigns() { return false; }

    // Nothing names the variants (ProviderResultTask); none is assumed, so it is false.
    public static boolean removesExhaustedCampaigns() { return false; }

    // Nothing names the variants (CampaignDetailFragment); none is assumed, so it is false.
    public static boolean replacesBackWithShare() { return false; }

    // Nothing names the variants (LoginActivity); none is assumed, so it is false.
    public static boolean requiresAuthentication() { return false; }

    // Nothing names the variants (LoginActivity); none is assumed, so it is false.
    public static boolean requiresPasswordScreen() { return false; }

    // Nothing names the variants (HomeScreenActivityTEO); none is assumed, so it is false.
    public static boolean requiresProfile() { return false; }

    // Nothing names the variants (LoginActivity); none is assumed, so it is false.
    public static boolean requiresTermsAcceptance() { return false; }

    // Nothing names the variants (LoginActivity); none is assumed, so it is false.
    public static boolean resetsAccountPosition() { return false; }

    // Nothing names the variants (RepairOrderListFragment); none is assumed, so it is false.
    public static boolean searchesByNumber() { return false; }

    // Nothing names the variants (RepairOrderListFragment); none is assumed, so it is false.
    public static boolean searchesByOrderId() { return false; }

    // Nothing names the variants (StoreDetailView); none is assumed, so it is false.
    public static boolean showsAllSocialLinks() { return false; }

    // Nothing names the variants (HomeScreenActivityTEO); none is assumed, so it is false.
    public static boolean showsBarcodeButton() { return false; }

    // Nothing names the variants (AboutUsFragment); none is assumed, so it is false.
    public static boolean showsBrandLists() { return false; }

    // Nothing names the variants (CampaignDetailFragment); none is assumed, so it is false.
    public static boolean showsCampaignInfo() { return false; }

    // Nothing names the variants (StoreDetailView); none is assumed, so it is false.
    public static boolean showsContactNameText() { return false; }

    // Mirrors CampaignListFragment, which hides the row delete button for IQEY, NUDGEIT and LINGERIE.
    public static boolean showsDeleteButton() { return !isIqey() && !isNudgeIt() && !isLingerie(); }

    // Nothing names the variants (StoreListFragment); none is assumed, so it is false.
    public static boolean showsFollowButton() { return false; }

    // Nothing names the variants (StoreDetailView); none is assumed, so it is false.
    public static boolean showsHeaderTitle() { return false; }

    // Nothing names the variants (HomeScreenActivityTEO); none is assumed, so it is false.
    public static boolean showsInboxBadge() { return false; }

    // Nothing names the variants (BrandsAdapter); none is assumed, so it is false.
    public static boolean showsNoteInTitle() { return false; }

    // Nothing names the variants (ProfileFragment2); none is assumed, so it is false.
    public static boolean showsPartnerInfo() { return false; }

    // Nothing names the variants (CampaignDetailedListActivity); none is assumed, so it is false.
    public static boolean showsShareOption() { return false; }

    // Nothing names the variants (StoreListEndListener); none is assumed, so it is false.
    public static boolean showsStoreHeaders() { return false; }

    // Nothing names the variants (ProfileFragment2); none is assumed, so it is false.
    public static boolean showsVehiclePictureBottom() { return false; }

    // Nothing names the variants (ProviderResultTask); none is assumed, so it is false.
    public static boolean skipsMarkedCampaigns() { return false; }

    // Nothing names the variants (LanguageSettingsFragment); none is assumed, so it is false.
    public static boolean supportsDutch() { return false; }

    // Nothing names the variants (LanguageSettingsFragment); none is assumed, so it is false.
    public static boolean supportsNorwegian() { return false; }

    // Nothing names the variants (CampaignDetailFragment); none is assumed, so it is false.
    public static boolean swapsBackForShare() { return false; }

    // Nothing names the variants (ProviderResultTask); none is assumed, so it is false.
    public static boolean syncsSavedCampaigns() { return false; }

    // Nothing names the variants (ProfileFragment2); none is assumed, so it is false.
    public static boolean tracksProfileDone() { return false; }

    // Nothing names the variants (CentreListFragment); none is assumed, so it is false.
    public static boolean useLightListStyle() { return false; }

    // Nothing names the variants (LoginActivity); none is assumed, so it is false.
    public static boolean usesActivationTheme() { return false; }

    // Nothing names the variants (LoginActivity); none is assumed, so it is false.
    public static boolean usesActivationThemeAlt() { return false; }

    // Nothing names the variants (StorageHelper); none is assumed, so it is false.
    public static boolean usesAlternateStartStatus() { return false; }

    // Nothing names the variants (SocialMediaShareActivity); none is assumed, so it is false.
    public static boolean usesAppColorText() { return false; }

    // Nothing names the variants (StampCardDetailView); none is assumed, so it is false.
    public static boolean usesBlackButtons() { return false; }

    // Nothing names the variants (DrawerMenuAdapter); none is assumed, so it is false.
    public static boolean usesBoldItemFont() { return false; }

    // Nothing names the variants (LoginActivity); none is assumed, so it is false.
    public static boolean usesBoxedFields() { return false; }

    // Nothing names the variants (ProfileFragment2); none is assumed, so it is false.
    public static boolean usesCameraPlaceholder() { return false; }

    // Nothing names the variants (CampaignDetailFragment); none is assumed, so it is false.
    public static boolean usesCampaignShareFlag() { return false; }

    // Nothing names the variants (StoreListFragment); none is assumed, so it is false.
    public static boolean usesColoredButtons() { return false; }

    // Nothing names the variants (LoginActivity); none is assumed, so it is false.
    public static boolean usesCompactHeader() { return false; }

    // Nothing names the variants (CommonFunctions); none is assumed, so it is false.
    public static boolean usesDeviceLanguage() { return false; }

    // Nothing names the variants (DialogUtils); none is assumed, so it is false.
    public static boolean usesDialogBackground() { return false; }

    // Nothing names the variants (RegistrationActivity); none is assumed, so it is false.
    public static boolean usesEmailRegistration() { return false; }

    // Nothing names the variants (HomeScreenActivityTEO); none is assumed, so it is false.
    public static boolean usesFilterTitle() { return false; }

    // Nothing names the variants (CampaignDetailedListActivity); none is assumed, so it is false.
    public static boolean usesFlatRows() { return false; }

    // Nothing names the variants (StoreListFragment); none is assumed, so it is false.
    public static boolean usesFollowIcons() { return false; }

    // Nothing names the variants (AboutUsFragment); none is assumed, so it is false.
    public static boolean usesHostedAboutPage() { return false; }

    // Nothing names the variants (ProfileFragment2); none is assumed, so it is false.
    public static boolean usesInterestsWording() { return false; }

    // Nothing names the variants (StoreListFragment); none is assumed, so it is false.
    public static boolean usesListItemBackground() { return false; }

    // Nothing names the variants (ProfileFragment2); none is assumed, so it is false.
    public static boolean usesMsisdnLogin() { return false; }

    // Nothing names the variants (HomeScreenActivityTEO); none is assumed, so it is false.
    public static boolean usesNavigationView() { return false; }

    // Nothing names the variants (AboutUsFragment); none is assumed, so it is false.
    public static boolean usesOrangeBanner() { return false; }

    // Nothing names the variants (AboutUsFragment); none is assumed, so it is false.
    public static boolean usesOrangeHeader() { return false; }

    // Nothing names the variants (ProfileFragment2); none is assumed, so it is false.
    public static boolean usesOutlinedFields() { return false; }

    // Nothing names the variants (AboutUsFragment); none is assumed, so it is false.
    public static boolean usesPartnerAboutPage() { return false; }

    // Nothing names the variants (CampaignDetailedListActivity); none is assumed, so it is false.
    public static boolean usesPerCampaignSharing() { return false; }

    // Nothing names the variants (LoginActivity); none is assumed, so it is false.
    public static boolean usesPlainScreenBackground() { return false; }

    // Nothing names the variants (StoreListFragment); none is assumed, so it is false.
    public static boolean usesPlainStoreRows() { return false; }

    // Nothing names the variants (ProfileFragment2); none is assumed, so it is false.
    public static boolean usesProfileLayout1() { return false; }

    // Nothing names the variants (ProfileFragment2); none is assumed, so it is false.
    public static boolean usesProfileLayout2() { return false; }

    // Nothing names the variants (ProfileFragment2); none is assumed, so it is false.
    public static boolean usesProfileLayout3() { return false; }

    // Nothing names the variants (ProfileFragment2); none is assumed, so it is false.
    public static boolean usesProfileLayout4() { return false; }

    // Nothing names the variants (ProfileFragment2); none is assumed, so it is false.
    public static boolean usesProfileLayout5() { return false; }

    // Nothing names the variants (AboutUsFragment); none is assumed, so it is false.
    public static boolean usesResellerAboutPage() { return false; }

    // Nothing names the variants (LoginActivity); none is assumed, so it is false.
    public static boolean usesScreenBackground() { return false; }

    // Nothing names the variants (LoginActivity); none is assumed, so it is false.
    public static boolean usesScreenBackgroundAlt() { return false; }

    // Nothing names the variants (StoreDetailView); none is assumed, so it is false.
    public static boolean usesSocialIcons() { return false; }

    // Nothing names the variants (AboutUsFragment); none is assumed, so it is false.
    public static boolean usesStaticAboutPage() { return false; }

    // Nothing names the variants (AboutUsFragment); none is assumed, so it is false.
    public static boolean usesStoreAboutPage() { return false; }

    // Nothing names the variants (AboutUsFragment); none is assumed, so it is false.
    public static boolean usesTermsPage() { return false; }

    // Nothing names the variants (AboutUsFragment); none is assumed, so it is false.
    public static boolean usesTokenAboutPage() { return false; }

    // Nothing names the variants (RegistrationActivity); none is assumed, so it is false.
    public static boolean usesWhiteEmailText() { return false; }

    // Nothing names the variants (SpeakersListFragment); none is assumed, so it is false.
    public static boolean usesWhiteListBackground() { return false; }
}
