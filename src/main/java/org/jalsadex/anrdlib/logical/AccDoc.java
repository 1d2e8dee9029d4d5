/*
 * Carries one accDoc row as text fields. AccDocFactory fills one from a stored row, the copy
 * constructor starts a new one from another, insertToDB writes it and records the new id, and
 * deleteDoc removes it. The amount stays a string until insertToDB parses it, so malformed text
 * fails only at insert.
 */
package org.jalsadex.anrdlib.logical;

import android.content.ContentValues;

import java.io.Serializable;

import ilia.anrdAcunt.logical.BankTranValidator;

import org.jalsadex.anrdlib.db.DBConn;
import org.jalsadex.anrdlib.util.StrPross;
import org.jalsadex.anrdlib.util.ToolsLib;

/**
 * One row of accDoc: a signed amount into (+) or out of (-) the bank named by docDesc/docDesc2.
 */
public class AccDoc implements Serializable {
    /**
     * Codes stored as text in docKind.
     */
    public static final String KIND_EXPENSE = "1";
    public static final String KIND_INCOME = "2";
    public static final String KIND_CHEQUE_PAID = "3";
    public static final String KIND_CHEQUE_RECEIVED = "4";
    public static final String KIND_TRANSFER = "5";
    public static final String KIND_INIT_BALANCE = "7";

    private String id;
    private String docKind;
    private String docDate;
    private String docAmount;
    private String summary = "";
    private String bankName;
    private String bankAcc = "";
    private String personId;
    private String dueDate;
    private String linkId;
    /**
     * Because the field is transient, a deserialized AccDoc has a null validator and is inserted
     * without validation.
     */
    private transient BankTranValidator validator;

    public AccDoc() {
    }

    /**
     * A new document holding src's fields (not its id), checked by validator on insert.
     */
    public AccDoc(AccDoc src, BankTranValidator validator) {
        // The validator is assigned before the null check, so AccDoc(null, v) is an empty document
        // that is still validated on insert.
        this.validator = validator;
        if (src == null)
            return;
        docKind = src.docKind;
        docDate = src.docDate;
        docAmount = src.docAmount;
        summary = src.summary;
        bankName = src.bankName;
        bankAcc = src.bankAcc;
        personId = src.personId;
        dueDate = src.dueDate;
        linkId = src.linkId;
    }

    public String getId() { return id; }

    /**
     * Package-private, so only code in this package, such as AccDocFactory, assigns ids;
     * insertToDB also sets the id.
     */
    void setId(String id) { this.id = id; }

    public String getDocKind() { return docKind; }

    public void setDocKind(String docKind) { this.docKind = docKind; }

    public String getDocDate() { return docDate; }

    public void setDocDate(String docDate) { this.docDate = docDate; }

    public String getDocAmount() { return docAmount; }

    /**
     * Takes field text as typed ("1,500", Persian digits); kept without separators, unchecked.
     */
    public void setAmount(String amount) {
        // For example, "1,500 " becomes "1500". Text such as "abc" is kept as it is and fails
        // later in insertToDB with NumberFormatException.
        docAmount = amount == null ? null : ToolsLib.toEngNumbers(amount).replace(",", "").trim();
    }

    public String getSummary() { return summary; }

    public void setSummary(String summary) { this.summary = summary; }

    public String getBankName() { return bankName; }

    public void setBankName(String bankName) { this.bankName = bankName; }

    public String getBankAcc() { return bankAcc; }

    public void setBankAcc(String bankAcc) { this.bankAcc = bankAcc; }

    public String getPersonId() { return personId; }

    public void setPersonId(String personId) { this.personId = personId; }

    public String getDueDate() { return dueDate; }

    public void setDueDate(String dueDate) { this.dueDate = dueDate; }

    public String getLinkId() { return linkId; }

    public void setLinkId(String linkId) { this.linkId = linkId; }

    public void insertToDB() throws Exception {
        // Validation runs before anything is written, so a throwing validator leaves the table
        // unchanged.
        if (validator != null)
            validator.validate(this);
        ContentValues v = new ContentValues();
        v.put("docKind", docKind);
        v.put("docDate", docDate);
        // A null or empty amount is stored as 0.
        v.put("docAmount", StrPross.parseDouble(docAmount));
        v.put("summary", summary);
        v.put("docDesc", bankName);
        v.put("docDesc2", bankAcc);
        // A null personId is stored as SQL NULL, which vDocs shows as an empty fullName.
        v.put("personId", personId);
        v.put("dueDate", dueDate);
        v.put("linkId", linkId);
        // The row id returned by insertOrThrow becomes this object's id. Calling this method again
        // inserts another row and overwrites the id.
        id = Long.toString(DBConn.getWritableDB().insertOrThrow("accDoc", null, v));
    }

    /**
     * Deletes this row and the other row of a transfer (its linkId, or the row linking to it).
     */
    public void deleteDoc() throws Exception {
        // Example: document 10 with linkId 11 deletes rows 10 and 11 and any row whose linkId is
        // 10. For an unlinked document the third argument repeats its own id.
        DBConn.getWritableDB().delete("accDoc", "_id = ? or linkId = ? or _id = ?",
                new String[]{id, id, linkId == null ? id : linkId});
    }
}
