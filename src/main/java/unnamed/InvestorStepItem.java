package unnamed;

/**
 * One row of the investor screen's lists: title and subtitle on the left, amount and date on the
 * right. data is the reply row behind it (an InvestorJourneyRow or an InvestorStep).
 */
public final class InvestorStepItem {
    public final String title;
    public final String subtitle;
    public final String amount;
    /** A color resource id; 0 means the default text color. */
    public final int amountColor;
    public final String date;
    public final Object data;

    public InvestorStepItem(String title, String subtitle, String amount, int amountColor, String date, Object data) {
        this.title = title;
        this.subtitle = subtitle;
        this.amount = amount;
        this.amountColor = amountColor;
        this.date = date;
        this.data = data;
    }
}
