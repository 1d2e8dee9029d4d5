package ilia.anrdAcunt.export;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfWriter;

import ilia.anrdAcunt.ui.R;
import ilia.anrdAcunt.util.DirectoryMng;

import java.io.File;
import java.io.FileOutputStream;

/**
 * An A4 PDF written into the app's "pdf" storage folder and then offered to a viewer. Subclasses
 * add the content to the open document in createRep.
 */
public abstract class PDFCreator extends RepGenerator {
    protected Document document;
    private final String fileName;
    private File file;
    private String errorCode = "Code:::INIT";

    public PDFCreator(Context contx, String fileName) {
        super(contx);
        this.fileName = fileName;
    }

    /**
     * The step reached: INIT (file), CREATE (content), CLOSE (writing the file) or VIEW (viewer).
     */
    public String getErrorCode() {
        return errorCode;
    }

    @Override
    protected void initializeRepCreation() throws Exception {
        errorCode = "Code:::INIT";
        file = new File(DirectoryMng.getStorageDir("pdf") + fileName);
        document = new Document(PageSize.A4);
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        errorCode = "Code:::CREATE";
    }

    @Override
    protected void doOnPostAction() throws Exception {
        errorCode = "Code:::CLOSE";
        document.close();
        errorCode = "Code:::VIEW";
        Uri uri = FileProvider.getUriForFile(contx, contx.getString(R.string.file_provider_authority), file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        contx.startActivity(intent);
    }
}
