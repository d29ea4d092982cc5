/*
 * Holds one bill as WriteAnAccountActivity creates it, with one getter per field for the export
 * and recent-bill screens.
 */
package com.fensazo.bookkeeping.bean;

/**
 * One bill. wp_type 0 is an expense, anything else an income; wp_data is the time in
 * milliseconds.
 */
public class WritePenBean {

    /**
     * Id of the book the bill belongs to. WriteAnAccountActivity fills it from the stored book id.
     */
    private long wp_book_id;
    private int wp_type;
    /**
     * The amount is kept as a double, and RecentBillFragment shows it to two decimals, so 12.5
     * appears as 12.50.
     */
    private double wp_amount_money;
    private String wp_source_use;
    private String wp_saccount_type;
    private long wp_data;
    private String wp_remarks;

    public WritePenBean(long wp_book_id, int wp_type, double wp_amount_money, String wp_source_use,
                        String wp_saccount_type, long wp_data, String wp_remarks) {
        this.wp_book_id = wp_book_id;
        this.wp_type = wp_type;
        this.wp_amount_money = wp_amount_money;
        this.wp_source_use = wp_source_use;
        this.wp_saccount_type = wp_saccount_type;
        this.wp_data = wp_data;
        this.wp_remarks = wp_remarks;
    }

    public long getWp_book_id() {
        return wp_book_id;
    }

    public int getWp_type() {
        return wp_type;
    }

    public double getWp_amount_money() {
        return wp_amount_money;
    }

    public String getWp_source_use() {
        return wp_source_use;
    }

    public String getWp_saccount_type() {
        return wp_saccount_type;
    }

    public long getWp_data() {
        return wp_data;
    }

    public String getWp_remarks() {
        return wp_remarks;
    }
}
