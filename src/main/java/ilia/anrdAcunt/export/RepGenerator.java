package ilia.anrdAcunt.export;

import android.content.Context;

/**
 * A report made in three steps: prepare, write the content, hand the result on (share, view).
 */
public abstract class RepGenerator {
    protected Context contx;

    public RepGenerator(Context contx) {
        this.contx = contx;
    }

    public void runRepGeneration() throws Exception {
        initializeRepCreation();
        createRep();
        doOnPostAction();
    }

    protected abstract void initializeRepCreation() throws Exception;

    protected abstract void createRep() throws Exception;

    protected abstract void doOnPostAction() throws Exception;
}
