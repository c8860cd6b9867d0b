package com.nt.Object;

import com.nt.ws.Request.RequestAddComplaintInward;

/**
 * Unsynced inward form read back from the local table for upload: the request's fields, plus form_id,
 * the row key that deleteComplaintInward takes once the upload succeeds, and the sync flag.
 */
public class Inward extends RequestAddComplaintInward {
    /**
     * Key of the stored row, read back alongside the form. It is not one of the request's own
     * fields.
     */
    private int form_id;
    private int sync;

    public int getForm_id() {
        return form_id;
    }

    public void setForm_id(int form_id) {
        this.form_id = form_id;
    }

    public void setSync(int sync) {
        this.sync = sync;
    }
}
