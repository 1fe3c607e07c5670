package lib.beacon.core.config;

/**
 * How scan results are reported to listeners. defaultReport is the setting a new manager starts
 * with.
 */
public class ReportConfig {

    public static final ReportConfig defaultReport = new ReportConfig();
}
