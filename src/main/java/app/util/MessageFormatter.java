package app.util;

/**
 * Fills the placeholders of a campaign's message or data template: {regionId} and {campaignName}.
 * A null template stays null.
 */
public final class MessageFormatter {
    private MessageFormatter() {
    }

    public static String format(String template, String regionId, String campaignName, String locale) {
        if (template == null) {
            return null;
        }
        return template
                .replace("{regionId}", regionId == null ? "" : regionId)
                .replace("{campaignName}", campaignName == null ? "" : campaignName);
    }
}
