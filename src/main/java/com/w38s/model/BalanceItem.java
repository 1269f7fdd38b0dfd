/*
 * Plain holder filled through setters. Amounts stay as strings, exactly as they will be displayed.
 * `BalanceAdapter` reads debet and kredit to pick the sign and colour.
 */
package com.w38s.model;

/**
 * One row of the balance history (mutasi saldo).
 */
public class BalanceItem {
    private int id;
    private String debet;
    private String kredit;
    private String saldoAkhir;
    private String keterangan;
    private String tanggal;

    public void setId(int id) {
        this.id = id;
    }

    /**
     * `BalanceAdapter` treats "" and "0" as no debit, and then shows kredit instead.
     */
    public String getDebet() {
        return debet;
    }

    public void setDebet(String debet) {
        this.debet = debet;
    }

    public String getKredit() {
        return kredit;
    }

    public void setKredit(String kredit) {
        this.kredit = kredit;
    }

    /**
     * Displayed as is, with no sign added.
     */
    public String getSaldoAkhir() {
        return saldoAkhir;
    }

    public void setSaldoAkhir(String saldoAkhir) {
        this.saldoAkhir = saldoAkhir;
    }

    public String getKeterangan() {
        return keterangan;
    }

    public void setKeterangan(String keterangan) {
        this.keterangan = keterangan;
    }

    public String getTanggal() {
        return tanggal;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }
}
