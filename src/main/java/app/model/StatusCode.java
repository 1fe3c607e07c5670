/*
 * Maps integer result codes to named statuses. fromCode scans the constants in declaration order
 * and returns the first whose code matches, else UNKNOWN_STATUS. fromLegacyCode first translates
 * -1 through 14 with its own table and only then falls back to the same scan.
 */
package app.model;

public enum StatusCode {
    UNKNOWN(-99),
    UNKNOWN_STATUS(-100),
    INTERNAL_ERROR(-1),
    SUCCESS(0),
    FAILED_AUTHENTICATION(1),
    INVALID_PARAMETERS(2),
    INVALID_FILE(3),
    UPLOAD_ERROR(4),
    USER_BANNED(6),
    FAILED_USER_LOGIN(11),
    CHUNK_EXPIRED(16),
    INVALID_OPERATOR(18),
    FAILED_INVALID_NUMBER(19),
    FACEBOOK_AUTHENTICATION_FAILED(10001),
    SUCCESS_WITH_NO_RECORD(21),
    BROADCAST_ACCOUNT_ALREADY_REGISTERD(10002),
    BROADCAST_ACCOUNT_ALREADY_HAVE_USERNAME(10004),
    NOT_STATOIL_EMPPLOYEE(90001),
    NOT_PORSCHE_EMPLOYEE(80001),
    USER_NOT_AUTHORISED_TO_SHARE_VMS(20),
    NO_RECORDS_FETCHED(20003),
    USERNAME_ALREADY_EXIST(30001),
    RECORD_NOT_INSERTED(20001),
    ERROR_CASE_SPECEFIC_DETAILS(20006),
    PASSWORD_INCORRECT(20007),
    CODE_NOT_FOUND(20008),
    INVALID_ID(20009),
    INVALID_LOGIN(200101),
    In_OWN_PROFILE(26),

    ALREADYASSOCIATED(7),
    NOT_TB_EMPPLOYEE(90323),
    FAILED(90324),
    SERVICE_AUTH_ERROR(90325),
    FAILED_USER_AUTH(90326),
    OTHER_ERROR(90327),
    NO_STORES(8),
    GCM_TOKEN_EXPIRED(9),
    USER_BLOCKED(10),
    /**
     * Shares code 11 with FAILED_USER_LOGIN. Because FAILED_USER_LOGIN is declared first,
     * fromCode(11) returns it, and only fromLegacyCode(11) yields this constant.
     */
    INVALID_MOBILE_NUMBER(11),
    CONTACT_ID_EXISTS(12),
    NUMBER_CHANGED(13),
    TERMS_UPDATED(14);

    /**
     * Values are not unique: 11 appears twice, so looking up by code yields whichever constant is
     * declared first.
     */
    public final int code;

    private StatusCode(int code) {
        this.code = code;
    }

    public static StatusCode fromLegacyCode(int code) {
        if (code == -1)
            return INTERNAL_ERROR;

        // Legacy numbering differs from the code field: legacy 0 becomes FAILED (code 90324) and
        // legacy 1 becomes SUCCESS (code 0).
        if (code == 0)
            return FAILED;

        if (code == 1)
            return SUCCESS;

        if (code == 2)
            return INVALID_PARAMETERS;

        if (code == 3)
            return SERVICE_AUTH_ERROR;

        if (code == 4)
            return FAILED_USER_AUTH;

        if (code == 5)
            return SUCCESS_WITH_NO_RECORD;

        if (code == 6)
            return OTHER_ERROR;

        if (code == 7)
            return ALREADYASSOCIATED;

        if (code == 8)
            return NO_STORES;

        if (code == 9)
            return GCM_TOKEN_EXPIRED;

        if (code == 10)
            return USER_BLOCKED;

        if (code == 11)
            return INVALID_MOBILE_NUMBER;

        if (code == 12)
            return CONTACT_ID_EXISTS;

        if (code == 13)
            return NUMBER_CHANGED;

        if (code == 14)
            return TERMS_UPDATED;

        // Values outside -1 to 14 use the plain code scan. For example, fromLegacyCode(20007)
        // returns PASSWORD_INCORRECT, and an unmatched value such as 500 returns UNKNOWN_STATUS.
        for (StatusCode statusCode : StatusCode.values())
            if (statusCode.code == code)
                return statusCode;

        return UNKNOWN_STATUS;
    }

    public static StatusCode fromCode(int code) {
        for (StatusCode statusCode : StatusCode.values())
            if (statusCode.code == code)
                return statusCode;

        return UNKNOWN_STATUS;
    }

}
