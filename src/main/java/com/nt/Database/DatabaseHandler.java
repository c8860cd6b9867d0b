/*
 * Keeps the app's offline copy of service complaints, field-processing records, queued new
 * complaint forms and lookup lists (companies, branches, categories, modes, priorities, causes,
 * root causes, spares, assemblies, engineers) in one SQLite database opened through
 * SQLiteOpenHelper. Callers hand in lists or model objects that are written as rows, and read them
 * back as Complaint, Complain_processing, Item and similar objects. A processing row is created
 * with INSERT_COMPLAIN_PROCESSING and then filled section by section by the UPDATE_COMPLAIN_*
 * methods, each keyed by complaint number and processing id. Rows whose sync_status is 1 are
 * gathered by getSyncData and the get*Path methods, and updateSyncComplain or
 * deleteComplaintProcessing later take them out of that set. Most methods open the database
 * themselves and close it before returning, so no handle is shared between calls.
 */
package com.nt.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.nt.Common.Utility;
import com.nt.Object.Branch;
import com.nt.Object.Category;
import com.nt.Object.Cause;
import com.nt.Object.Company;
import com.nt.Object.Complain_processing;
import com.nt.Object.Complaint;
import com.nt.Object.ComplaintCount;
import com.nt.Object.Engineer;
import com.nt.Object.Inward;
import com.nt.Object.Item;
import com.nt.Object.Mode;
import com.nt.Object.New_Complaint_inward;
import com.nt.Object.Priority;
import com.nt.Object.RootCause;
import com.nt.ws.Response.ResponseUserBranches;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Log tag; only UPDATE_COMPLAIN_SPARE writes with it.
     */
    private static String TAG = "Databasehalper";

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 9;

    // Database Name
    private static final String DATABASE_NAME = "FTSLocal";



    /**
     * Column names of the engineer's complaint table. tbl_complaint_supervisor is created with
     * exactly these names in the same order, which is why one Complaint mapping can read rows from
     * either table.
     */
    private static String TABLE_COMPLAIN = "tbl_complaint";
    private static String COMPLAINT_NO = "complaint_no";
    private static String COMPLAINT_CATEGORY_ID = "category_id";
    private static String COMPLAINT_CUSTOMER_NAME = "customer_name";
    private static String COMPLAINT_CUSTOMER_NO = "customer_no";
    private static String COMPLAINT_DETAILS = "complaint_details";
    private static String COMPLAINT_CUSTOMER_LOCATION = "customer_location";
    private static String COMPLAINT_MACHINE_NO = "machine_no";
    private static String COMPLAINT_MODEL_NO = "model_no";
    private static String COMPLAINT_CONTACT_PERSON = "contact_person";
    private static String COMPLAINT_CONTACT_PHONE = "contact_phone";
    private static String COMPLAINT_INVOICENO_DATE = "invoiceno_date";
    private static String COMPLAINT_EMAIL = "email";
    private static String COMPLAINT_WARRENTY_DETAILS = "warrenty_detail";
    private static String COMPLAINT_CREATED_DATE = "created_date";
    private static String COMPLAINT_ENGINEER_ID = "engineer_id";
    /**
     * SQLite treats column names without regard to case, so the mixed case of "Engineer_Name"
     * makes no difference to the queries that use it.
     */
    private static String COMPLAINT_ENGINEER_NAME = "Engineer_Name";
    private static String COMPLAINT_STATUS = "status";
    private static String COMPLAINT_WAITING_STATUS = "waiting_status";
    /**
     * Same text as BRANCH_ID; the two constants name columns in different tables, so they never
     * clash in one statement.
     */
    private static String COMPLAINT_BRANCH_ID = "branch_id";
    private static String COMPLAINT_BRANCH_NAME = "branch_name";
    private static String COMPLAINT_COMPANY_ID = "comp_id";
    private static String COMPLAINT_COMPANY_NAME = "comp_name";
    private static String COMPLAINT_CATEGORY_NAME = "category_name";
    private static String COMPLAINT_PRIORITY_NAME = "priority_name";
    private static String COMPLAINT_RECEIVEDFORM_NAME = "receivedfrom_name";
    private static String COMPLAINT_COMPLAINTTYPE_NAME = "complainttype_name";
    private static String COMPLAINT_COMPLAINTTITLE_NAME = "complainttitle_name";
    private static String COMPLAINT_PRODUCT_ID = "product_id";
    private static String COMPLAINT_PRODUCT_NAME = "product_name";
    /**
     * Same text as ROOT_CAUSE_ID in tbl_root_cause; here it is a plain TEXT column of the
     * complaint tables, with no link enforced between the two.
     */
    private static String COMPLAINT_ROOT_CAUSE_ID = "root_cause_id";
    /**
     * INSERT_COMPLAIN_TABLE fills this column from getComplaincause_name, and the readers put it
     * back with setComplaincause_name.
     */
    private static String COMPLAINT_ROOT_CAUSE_NAME = "root_cause_name";

    private static String TABLE_COMPLAIN_SUPERVISOR = "tbl_complaint_supervisor";
    /**
     * Column names of the processing table. Apart from processing_id and complaint_no, every
     * column is TEXT, so amounts, quantities and flags come back as strings.
     */
    private static String TABLE_COMPLAIN_PROCESSING = "tbl_complaint_processing";
    private static String PROCESSING_ID = "processing_id";
    private static String CAUSE = "cause";
    private static String CAUSE_IMAGE = "cause_image";
    private static String ASSEMBLY = "assembly";
    private static String ASSEMBLY_IMAGE = "assembly_image";
    private static String ACTION_TAKEN = "action_taken";
    private static String ACTION_IMAGE = "action_image";
    private static String ATTEND_ON = "attend_on";
    private static String CUSTOMER_REMARK = "customer_remark";
    private static String ENGINEER_REMARK = "engineer_remark";
    private static String HO_REMARK = "ho_remark";
    private static String ATTENDEN_ENGINEER_ID = "attenden_engineer_id";
    private static String SPARE = "spare";
    private static String SPARE_QUANTITY = "spare_quantity";
    private static String SPARE_RETURNS = "spare_returns";
    private static String SPARE_TYPE = "spare_type";
    private static String FARE_EXPANSES = "fare_expanses";
    private static String FARE_EXPANSES_AMOUNT = "fare_expanses_amount";
    private static String FARE_EXPANSES_IMAGE = "fare_expanses_image";
    private static String FARE_EXPANSES_CAPTION = "fare_expanses_caption";
    private static String CONVEY_EXPANSES = "convey_expanses";
    private static String CONVEY_EXPANSES_AMOUNT = "convey_expanses_amount";
    private static String CONVEY_EXPANSES_IMAGE = "convey_expanses_image";
    private static String CONVEY_EXPANSES_CAPTION = "convey_expanses_caption";
    private static String LODG_EXPANSES = "lodg_expanses";
    private static String LODG_EXPANSES_AMOUNT = "lodg_expanses_amount";
    private static String LODG_EXPANSES_IMAGE = "lodg_expanses_image";
    private static String LODG_EXPANSES_CAPTION = "lodg_expanses_caption";
    private static String MISC_EXPANSES = "misc_expanses";
    private static String MISC_EXPANSES_AMOUNT = "misc_expanses_amount";
    private static String MISC_EXPANSES_IMAGE = "misc_expanses_image";
    private static String MISC_EXPANSES_CAPTION = "misc_expanses_caption";
    private static String EXPANSES_DEESCRIPTION = "expanses_description";
    private static String CUSTOMER_SIGNATURE = "customer_signature";
    private static String EMPLOYEE_SIGNATURE = "employee_signature";
    /**
     * getProcessingData can limit itself to rows where this is NULL, and FetchComplain_no selects
     * rows by an exact match on it.
     */
    private static String FRAGMENT_STATUS = "fragment_status";
    /**
     * Text column that drives syncing: rows holding 1 are read by getSyncData,
     * GET_COMPLAIN_PROCESSING and the image-path getters, updateSyncComplain writes 0, and
     * dropUnusedAction deletes rows holding the empty string.
     */
    private static String SYNC_STATUS = "sync_status";
    private static String REASON = "reason";
    private static String SERVICE_CHARGEABLE = "service_chargeable";
    private static String SERVICE_AMOUNT = "service_amount";
    private static String EXPENSES_DATE = "expenses_date";

    private static String SERVICE_CHARGE_REMARK = "service_charge_remark";



    /**
     * Company lookup table; company_no is an INTEGER PRIMARY KEY that INSERT_COMPANY_LIST never
     * fills, so SQLite assigns it.
     */
    private static String TABLE_COMPANY_LIST = "tbl_company";
    private static String COMPANY_NO = "company_no";
    private static String COMPANY_ID = "company_id";
    private static String COMPANY_NAME = "company_name";


    // new complain inward table
    private static String TABLE_NEW_COMPLAINT_INWARD = "tbl_new_complainnt_inward";

    /**
     * Row key of the inward form table. addNewComplain_inward doesn't supply it, so SQLite picks
     * it, and deleteComplaintInward removes a form by this value.
     */
    private static String FORM_ID = "form_id";
    private static String ADMIN_ID_FORM = "admin_id_form";
    private static String COMPLAIN_CATEGORY_FORM = "complaint_category_form";
    private static String MODE_OF_COMPLAIN_FORM = "mode_of_complain_form";
    private static String GROUP_ID_FORM = "group_id_form";
    private static String COMPANY_ID_FORM = "company_id_form";
    private static String BRANCH_ID_FORM = "branch_id_form";
    private static String CONTACT_PERSON_FORM = "contact_person_form";
    private static String CONTACT_NO_FORM = "contact_no_form";
    private static String PRIORITY_ID_FORM = "priority_id_form";
    private static String CUSTOMER_COMP_NAME_FORM = "customer_comp_name_form";
    private static String EMAIL_FORM = "email_form";
    private static String MODEL_NO_FORM = "model_no_form";
    private static String MACHINE_NO_FORM = "machine_no_form";
    private static String COMPLAIN_DETAILS_FORM = "complaint_details_form";
    private static String RECIVED_DATE_FORM = "recived_date_form";
    private static String COMPLAIN_IMAGE_FORM = "complaint_image_form";
    private static String Designation_Form = "designation_form";

    private static String Contact_person_2_Form = "contact_person_2_form";
    private static String Contact_Designation_2_Form = "designation_2_form";
    private static String Contact_no_2_Form = "contact_no_2_form";
    private static String Contact_email_2_Form = "contact_email_2_form";

    /**
     * Inward forms whose value here is 0 are the ones GetComplaintInwardSync returns; NULL or any
     * other number keeps a form out of that list.
     */
    private static String IS_SYNC = "sync";
    // ------------------end------------------------

    // action list table
    private static String TABLE_ACTION_LIST = "tbl_action";
    private static String ACTION_ID = "action_id";
    private static String ACTION_NAME = "action_name";
    // ------------------end------------------------


    // branch list table
    private static String TABLE_BRANCH_LIST = "tbl_branch_list";
    /**
     * Assigned by SQLite, since INSERT_BRANCH_LIST only provides branch_id and branch_name.
     */
    private static String BRANCH_NO = "branch_no";
    private static String BRANCH_ID = "branch_id";
    private static String BRANCH_NAME = "branch_name";
    // ------------------end------------------------


    // assembly list table
    private static String TABLE_ASSEMBLY_LIST = "tbl_assembly";
    /**
     * Key with ON CONFLICT REPLACE, so storing an assembly id that already exists overwrites its
     * name instead of failing.
     */
    private static String ASSEMBLY_ID = "assembly_id";
    private static String ASSEMBLY_NAME = "assembly_name";
    // ------------------end------------------------


    // spare list table
    private static String TABLE_SPARE_LIST = "tbl_spare";
    /**
     * Key with ON CONFLICT REPLACE; getSelectedSpareList finds at most one name per id because of
     * it.
     */
    private static String SPARE_ID = "spare_id";
    private static String SPARE_NAME = "spare_name";
    // ------------------end------------------------

    // root cause list table
    private static String TABLE_ROOT_CAUSE_LIST = "tbl_root_cause";
    /**
     * Key with ON CONFLICT REPLACE, so INSERT_ROOT_CAUSE with a known id replaces that row.
     */
    private static String ROOT_CAUSE_ID = "root_cause_id";
    private static String ROOT_CAUSE_NAME = "root_cause_name";
    // ------------------end------------------------

    // engineer list table
    private static String TABLE_ENGINEER_LIST = "tbl_engineer_list";
    /**
     * Engineer table: the number is chosen by SQLite, while the id column holds the value from
     * Engineer.getAdmin_id and is what getEngineerName matches.
     */
    private static String ATTEND_ENGINEER_NO = "attend_engineer_no";
    private static String ATTEND_ENGINEER_ID = "attend_engineer_id";
    private static String ATTEND_ENGINEER_NAME = "attend_engineer_name";
    /**
     * Key of tbl_category even though it sits among the engineer constants; INSERT_CATEGORY_LIST
     * supplies it from the Category object.
     */
    private static String CATEGORY_NO = "category_no";

    // cause list table
    private static String TABLE_CAUSE_LIST = "tbl_cause";
    /**
     * Cause table. CAUSE_MODEL_NO and CAUSE_PRODUCT_ID share their text with the complaint table's
     * columns but belong only to tbl_cause.
     */
    private static String CAUSE_ID = "cause_id";
    private static String CAUSE_NAME = "cause_name";
    private static String CAUSE_STATUS = "cause_status";
    private static String CAUSE_MODEL_NO = "model_no";
    private static String CAUSE_PRODUCT_ID = "product_id";
    /**
     * Holds each Cause's getComplaincause_id value; getCauseList never reads it back.
     */
    private static String CAUSE_ROOT_CAUSE_ID = "complaincause_id";

    // Category list table
    private static String TABLE_CATEGORY_LIST = "tbl_category";
    /**
     * Same text as COMPLAINT_CATEGORY_ID, which GET_COMPLAIN_PROCESSING relies on when it reads
     * the processing table's category column through this constant.
     */
    private static String CATEGORY_ID = "category_id";
    private static String CATEGORY_NAME = "category_name";

    // Mode Of Complain list table
    private static String TABLE_MODE_OF_COMPLAIN_LIST = "tbl_mode_of_complaint";
    /**
     * Mode table: mode_no is the row key, and INSERT_MODE_OF_COMPLAIN_LIST supplies it from the
     * Mode object.
     */
    private static String MODE_ID = "mode_id";
    private static String MODE_NAME = "mode_name";
    private static String MODE_NO = "mode_no";
    // Priority list table
    private static String TABLE_PRIORITY_LIST = "tbl_priority_list";
    /**
     * Priority table: priority_no is the row key, given explicitly by INSERT_PRIORITY_LIST.
     */
    private static String PRIORITY_ID = "priority_id";
    private static String PRIORITY_NAME = "priority_name";
    private static String PRIORITY_NO = "priority_no";

    /**
     * Nothing is opened here; SQLiteOpenHelper opens or creates the FTSLocal file on the first
     * getReadableDatabase or getWritableDatabase call. It compares DATABASE_VERSION with the
     * version stored in the file, runs onCreate for a new file and onUpgrade for an older one.
     * Lowering the number makes opening throw, because onDowngrade isn't overridden here and the
     * default one fails.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once, when the database file is first created, and builds all fifteen tables. IF NOT
     * EXISTS leaves a table alone if it is already there. A key declared INTEGER PRIMARY KEY ON
     * CONFLICT REPLACE makes a plain insert of an existing key replace that row. A bare INTEGER
     * PRIMARY KEY lets SQLite choose the key when none is given and makes a duplicate key fail.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // form_id is the rowid. A NULL or missing value gets a new integer from SQLite, usually
        // one more than the largest stored id. sync is the only other INTEGER column; the rest
        // store text.
        String CREATE_NEW_COMPLAINT_INWARD_TABLE =
                " CREATE TABLE IF NOT EXISTS "+TABLE_NEW_COMPLAINT_INWARD+" ( "
                        + FORM_ID + " INTEGER NOT NULL PRIMARY KEY ON CONFLICT REPLACE,"
                        + ADMIN_ID_FORM + " TEXT, "
                        + COMPLAIN_CATEGORY_FORM + " TEXT, "
                        + MODE_OF_COMPLAIN_FORM + " TEXT, "
                        + GROUP_ID_FORM + " TEXT, "
                        + COMPANY_ID_FORM + " TEXT, "
                        + BRANCH_ID_FORM + " TEXT, "
                        + CONTACT_PERSON_FORM + " TEXT, "
                        + CONTACT_NO_FORM + " TEXT, "
                        + PRIORITY_ID_FORM + " TEXT, "
                        + CUSTOMER_COMP_NAME_FORM + " TEXT, "
                        + EMAIL_FORM + " TEXT, "
                        + MODEL_NO_FORM + " TEXT, "
                        + MACHINE_NO_FORM + " TEXT, "
                        + COMPLAIN_DETAILS_FORM + " TEXT, "
                        + RECIVED_DATE_FORM + " TEXT, "
                        + COMPLAIN_IMAGE_FORM + " TEXT, "
                        + Designation_Form+" TEXT,"
                        + Contact_person_2_Form+" TEXT,"
                        + Contact_no_2_Form+" TEXT,"
                        + Contact_email_2_Form+" TEXT,"
                        + Contact_Designation_2_Form+" TEXT,"
                        + IS_SYNC + " INTEGER"
                        + " )";



        // complaint_no is the rowid with ON CONFLICT REPLACE. Inserting complaint 101 twice leaves
        // one row holding the second set of values. category_id is NOT NULL, so a Complaint
        // without a category id makes its insert fail and return -1, with no row written.
        String CREATE_COMPLAIN_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_COMPLAIN + "(" +
                COMPLAINT_NO + " INTEGER NOT NULL PRIMARY KEY ON CONFLICT REPLACE,"
                + COMPLAINT_CATEGORY_ID + " TEXT NOT NULL," + COMPLAINT_CUSTOMER_NAME + " TEXT,"
                + COMPLAINT_CUSTOMER_NO + " TEXT," + COMPLAINT_DETAILS + " TEXT,"
                + COMPLAINT_CUSTOMER_LOCATION + " TEXT," + COMPLAINT_MACHINE_NO + " TEXT,"
                + COMPLAINT_MODEL_NO + " TEXT," + COMPLAINT_CONTACT_PERSON + " TEXT,"
                + COMPLAINT_CONTACT_PHONE + " TEXT," + COMPLAINT_INVOICENO_DATE + " TEXT,"
                + COMPLAINT_EMAIL + " TEXT," + COMPLAINT_WARRENTY_DETAILS + " TEXT,"
                + COMPLAINT_CREATED_DATE + " TEXT," + COMPLAINT_STATUS + " TEXT,"
                + COMPLAINT_WAITING_STATUS + " TEXT," + COMPLAINT_ENGINEER_ID + " TEXT,"
                + COMPLAINT_ENGINEER_NAME + " TEXT," + COMPLAINT_BRANCH_ID + " TEXT,"
                + COMPLAINT_BRANCH_NAME + " TEXT," + COMPLAINT_COMPANY_ID + " TEXT,"
                + COMPLAINT_COMPANY_NAME + " TEXT," + COMPLAINT_CATEGORY_NAME + " TEXT,"
                + COMPLAINT_PRIORITY_NAME + " TEXT," + COMPLAINT_RECEIVEDFORM_NAME + " TEXT,"
                + COMPLAINT_COMPLAINTTITLE_NAME + " TEXT," + COMPLAINT_COMPLAINTTYPE_NAME + " TEXT,"
                + COMPLAINT_PRODUCT_ID + " TEXT," + COMPLAINT_PRODUCT_NAME + " TEXT,"
                + COMPLAINT_ROOT_CAUSE_ID + " TEXT," + COMPLAINT_ROOT_CAUSE_NAME + " TEXT)";

        // Identical layout to tbl_complaint but a separate table, so supervisor complaints and
        // engineer complaints are listed, counted and cleared independently.
        String CREATE_COMPLAIN_SUPERVISOR_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_COMPLAIN_SUPERVISOR + "(" +
                COMPLAINT_NO + " INTEGER NOT NULL PRIMARY KEY ON CONFLICT REPLACE,"
                + COMPLAINT_CATEGORY_ID + " TEXT NOT NULL," + COMPLAINT_CUSTOMER_NAME + " TEXT,"
                + COMPLAINT_CUSTOMER_NO + " TEXT," + COMPLAINT_DETAILS + " TEXT,"
                + COMPLAINT_CUSTOMER_LOCATION + " TEXT," + COMPLAINT_MACHINE_NO + " TEXT,"
                + COMPLAINT_MODEL_NO + " TEXT," + COMPLAINT_CONTACT_PERSON + " TEXT,"
                + COMPLAINT_CONTACT_PHONE + " TEXT," + COMPLAINT_INVOICENO_DATE + " TEXT,"
                + COMPLAINT_EMAIL + " TEXT," + COMPLAINT_WARRENTY_DETAILS + " TEXT,"
                + COMPLAINT_CREATED_DATE + " TEXT," + COMPLAINT_STATUS + " TEXT,"
                + COMPLAINT_WAITING_STATUS + " TEXT," + COMPLAINT_ENGINEER_ID + " TEXT,"
                + COMPLAINT_ENGINEER_NAME + " TEXT," + COMPLAINT_BRANCH_ID + " TEXT,"
                + COMPLAINT_BRANCH_NAME + " TEXT," + COMPLAINT_COMPANY_ID + " TEXT,"
                + COMPLAINT_COMPANY_NAME + " TEXT," + COMPLAINT_CATEGORY_NAME + " TEXT,"
                + COMPLAINT_PRIORITY_NAME + " TEXT," + COMPLAINT_RECEIVEDFORM_NAME + " TEXT,"
                + COMPLAINT_COMPLAINTTITLE_NAME + " TEXT," + COMPLAINT_COMPLAINTTYPE_NAME + " TEXT,"
                + COMPLAINT_PRODUCT_ID + " TEXT," + COMPLAINT_PRODUCT_NAME + " TEXT,"
                + COMPLAINT_ROOT_CAUSE_ID + " TEXT," + COMPLAINT_ROOT_CAUSE_NAME + " TEXT)";

        // processing_id is a bare INTEGER PRIMARY KEY without a conflict clause. Inserting an id
        // that already exists fails, while a NULL id lets SQLite choose one. complaint_no isn't
        // unique, so one complaint can own several processing rows, and FETCH_PROCESINGID picks
        // the one with the highest id.
        String CREATE_COMPLAIN_PROCESSING_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_COMPLAIN_PROCESSING + "( " +
                PROCESSING_ID + " INTEGER PRIMARY KEY, "
                + COMPLAINT_NO + " INTEGER," + COMPLAINT_CATEGORY_ID + " TEXT,"
                + COMPLAINT_COMPANY_ID + " TEXT," + COMPLAINT_BRANCH_ID + " TEXT,"
                + CAUSE + " TEXT, " + CAUSE_IMAGE + " TEXT, "
                + ASSEMBLY + " TEXT, " + ASSEMBLY_IMAGE + " TEXT, "
                + ACTION_TAKEN + " TEXT, " + ACTION_IMAGE + " TEXT, "
                + CUSTOMER_REMARK + " TEXT, " + ENGINEER_REMARK + " TEXT, "
                + HO_REMARK + " TEXT, " + ATTENDEN_ENGINEER_ID + " TEXT, "
                + SPARE + " TEXT, " + SPARE_QUANTITY + " TEXT, "
                + SPARE_RETURNS + " TEXT, " + SPARE_TYPE + " TEXT, "
                + FARE_EXPANSES + " TEXT, " + FARE_EXPANSES_AMOUNT + " TEXT, "
                + FARE_EXPANSES_IMAGE + " TEXT, " + FARE_EXPANSES_CAPTION + " TEXT, "
                + CONVEY_EXPANSES + " TEXT, " + CONVEY_EXPANSES_AMOUNT + " TEXT, "
                + CONVEY_EXPANSES_IMAGE + " TEXT, " + CONVEY_EXPANSES_CAPTION + " TEXT, "
                + LODG_EXPANSES + " TEXT, " + LODG_EXPANSES_AMOUNT + " TEXT, "
                + LODG_EXPANSES_IMAGE + " TEXT, " + LODG_EXPANSES_CAPTION + " TEXT, "
                + MISC_EXPANSES + " TEXT, " + MISC_EXPANSES_AMOUNT + " TEXT, "
                + MISC_EXPANSES_IMAGE + " TEXT, " + MISC_EXPANSES_CAPTION + " TEXT, "
                + EXPANSES_DEESCRIPTION + " TEXT, "
                + CUSTOMER_SIGNATURE + " TEXT, " + EMPLOYEE_SIGNATURE + " TEXT, "
                + FRAGMENT_STATUS + " TEXT, " + SYNC_STATUS + " TEXT, " +
                REASON + " TEXT," + SERVICE_CHARGEABLE + " TEXT, " +SERVICE_AMOUNT+ " TEXT, " +
                SERVICE_CHARGE_REMARK + " TEXT," +
                ATTEND_ON + " TEXT," +
                EXPENSES_DATE + " TEXT )";

        // company_no is filled by SQLite. Running INSERT_COMPANY_LIST twice with the same list
        // stores every company twice unless dropCompany runs in between.
        String CREATE_COMPANY_TABLE = " CREATE TABLE IF NOT EXISTS " + TABLE_COMPANY_LIST
                + " ( " + COMPANY_NO + " INTEGER PRIMARY KEY, "
                + COMPANY_ID + " TEXT, "
                + COMPANY_NAME + " TEXT" + " )";

        // Spare ids replace on conflict, so reloading the spare list updates names in place.
        String CREATE_SPARE_TABLE = " CREATE TABLE IF NOT EXISTS " + TABLE_SPARE_LIST
                + " ( " + SPARE_ID + " INTEGER NOT NULL PRIMARY KEY ON CONFLICT REPLACE,"
                + SPARE_NAME + " TEXT" + " )";

        String CREATE_ROOT_CAUSE_TABLE = " CREATE TABLE IF NOT EXISTS " + TABLE_ROOT_CAUSE_LIST
                + " ( " + ROOT_CAUSE_ID + " INTEGER NOT NULL PRIMARY KEY ON CONFLICT REPLACE,"
                + ROOT_CAUSE_NAME + " TEXT" + " )";

        // cause_id replaces on conflict; the other four columns are free text taken from the Cause
        // object.
        String CREATE_CAUSE_TABLE = " CREATE TABLE IF NOT EXISTS " + TABLE_CAUSE_LIST
                + " ( " + CAUSE_ID + " INTEGER NOT NULL PRIMARY KEY ON CONFLICT REPLACE,"
                + CAUSE_NAME + " TEXT, " + CAUSE_STATUS + " TEXT, " + CAUSE_MODEL_NO + " TEXT, " + CAUSE_PRODUCT_ID + " TEXT, "
                + CAUSE_ROOT_CAUSE_ID + " TEXT" + " )";

        String CREATE_ASSEMBLY_TABLE = " CREATE TABLE IF NOT EXISTS " + TABLE_ASSEMBLY_LIST
                + " ( " + ASSEMBLY_ID + " INTEGER NOT NULL PRIMARY KEY ON CONFLICT REPLACE,"
                + ASSEMBLY_NAME + " TEXT" + " )";

        String CREATE_ACTION_TABLE = " CREATE TABLE IF NOT EXISTS " + TABLE_ACTION_LIST
                + " ( " + ACTION_ID + " INTEGER NOT NULL PRIMARY KEY ON CONFLICT REPLACE,"
                + ACTION_NAME + " TEXT" + " )";

        // category_no is supplied by the caller and has no conflict clause, so inserting a number
        // already stored fails and the old row stays.
        String CREATE_CATEGORY_TABLE = " CREATE TABLE IF NOT EXISTS " + TABLE_CATEGORY_LIST
                + " ( " + CATEGORY_NO + " INTEGER PRIMARY KEY, "
                + CATEGORY_ID + " TEXT, "
                + CATEGORY_NAME + " TEXT" + " )";

        // Same layout as the category table: mode_no comes from the caller, and a repeated number
        // makes the insert fail.
        String CREATE_MODE_OF_COMPLAIN_TABLE = " CREATE TABLE IF NOT EXISTS " + TABLE_MODE_OF_COMPLAIN_LIST
                + " ( " + MODE_NO + " INTEGER PRIMARY KEY, "
                + MODE_ID + " TEXT, "
                + MODE_NAME + " TEXT" + " )";

        // branch_no is chosen by SQLite, so each INSERT_BRANCH_LIST call appends rows.
        String CREATE_BRANCH_TABLE = " CREATE TABLE IF NOT EXISTS " + TABLE_BRANCH_LIST
                + " ( " + BRANCH_NO + " INTEGER PRIMARY KEY, "
                + BRANCH_ID + " TEXT, "
                + BRANCH_NAME + " TEXT" + " )";

        // attend_engineer_no is chosen by SQLite; repeated loads append duplicates unless
        // dropAttendEngineer runs first.
        String CREATE_ATTEND_ENGINEER_TABLE = " CREATE TABLE IF NOT EXISTS " + TABLE_ENGINEER_LIST
                + " ( " + ATTEND_ENGINEER_NO + " INTEGER PRIMARY KEY, "
                + ATTEND_ENGINEER_ID + " TEXT, "
                + ATTEND_ENGINEER_NAME + " TEXT" + " )";

        // priority_no comes from the Priority object, and a repeated number makes the insert fail.
        String CREATE_PRIORITY_TABLE = " CREATE TABLE IF NOT EXISTS " + TABLE_PRIORITY_LIST
                + " ( " + PRIORITY_NO + " INTEGER PRIMARY KEY, "
                + PRIORITY_ID + " TEXT, "
                + PRIORITY_NAME + " TEXT" + " )";

        // Creation order doesn't matter, because no table declares a foreign key to another.
        db.execSQL(CREATE_COMPLAIN_TABLE);
        db.execSQL(CREATE_COMPLAIN_SUPERVISOR_TABLE);
        db.execSQL(CREATE_COMPLAIN_PROCESSING_TABLE);
        db.execSQL(CREATE_COMPANY_TABLE);
        db.execSQL(CREATE_ROOT_CAUSE_TABLE);
        db.execSQL(CREATE_CAUSE_TABLE);
        db.execSQL(CREATE_SPARE_TABLE);
        db.execSQL(CREATE_ASSEMBLY_TABLE);
        db.execSQL(CREATE_ACTION_TABLE);
        db.execSQL(CREATE_CATEGORY_TABLE);
        db.execSQL(CREATE_MODE_OF_COMPLAIN_TABLE);
        db.execSQL(CREATE_BRANCH_TABLE);
        db.execSQL(CREATE_PRIORITY_TABLE);
        db.execSQL(CREATE_ATTEND_ENGINEER_TABLE);
        db.execSQL(CREATE_NEW_COMPLAINT_INWARD_TABLE);
    }

    /**
     * Called by SQLiteOpenHelper only when the stored version is lower than DATABASE_VERSION.
     * Whatever the old version, it only makes sure tbl_root_cause exists. Columns, tables and rows
     * already in the file are left as they are, and onCreate isn't run again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper only calls onUpgrade for a lower stored version, so this condition
        // holds on every such call.
        if (oldVersion < newVersion) {
            String CREATE_ROOT_CAUSE_TABLE = " CREATE TABLE IF NOT EXISTS " + TABLE_ROOT_CAUSE_LIST
                    + " ( " + ROOT_CAUSE_ID + " INTEGER NOT NULL PRIMARY KEY ON CONFLICT REPLACE,"
                    + ROOT_CAUSE_NAME + " TEXT" + " )";
            db.execSQL(CREATE_ROOT_CAUSE_TABLE);
        }
    }

    /***
     * add new complain inward
     *
     */
    public void addNewComplain_inward(New_Complaint_inward complaint_inward) {

        // form_id is not put into the values, so SQLite assigns it. The new row id returned by
        // insert isn't passed back to the caller, so a caller learns the id only by reading the
        // table later.
        SQLiteDatabase db = this.getWritableDatabase();

        // A single insert runs inside this transaction, which is ended and closed in the finally
        // block.
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();

            values.put(ADMIN_ID_FORM, complaint_inward.getAdmin_id_form());
            values.put(COMPLAIN_CATEGORY_FORM, complaint_inward.getComplain_category_form());
            values.put(MODE_OF_COMPLAIN_FORM, complaint_inward.getMode_of_complain_form());
            values.put(GROUP_ID_FORM, complaint_inward.getGroup_id_form());
            values.put(COMPANY_ID_FORM, complaint_inward.getCompany_id_form());
            values.put(BRANCH_ID_FORM, complaint_inward.getBranch_id_form());
            values.put(CONTACT_PERSON_FORM, complaint_inward.getContact_person_form());
            values.put(CONTACT_NO_FORM, complaint_inward.getContact_no_form());
            values.put(PRIORITY_ID_FORM, complaint_inward.getPriority_id_form());
            values.put(CUSTOMER_COMP_NAME_FORM, complaint_inward.getCustomer_comp_name_form());
            values.put(EMAIL_FORM, complaint_inward.getEmail_form());
            values.put(MODEL_NO_FORM, complaint_inward.getModel_no_form());
            values.put(MACHINE_NO_FORM, complaint_inward.getMachine_no_form());
            values.put(COMPLAIN_DETAILS_FORM, complaint_inward.getComplain_details_form());
            values.put(RECIVED_DATE_FORM, complaint_inward.getRecived_date_form());
            values.put(COMPLAIN_IMAGE_FORM, complaint_inward.getComplain_image_form());
            values.put(Designation_Form, complaint_inward.getDesignation_form());
            values.put(Contact_person_2_Form, complaint_inward.getContperson_2_form());
            values.put(Contact_no_2_Form, complaint_inward.getContno_2_form());
            values.put(Contact_email_2_Form, complaint_inward.getCustemail_2_form());
            values.put(Contact_Designation_2_Form, complaint_inward.getCustdesignation_2_form());
            // The stored sync value decides the form's fate: only forms saved with 0 are returned
            // by GetComplaintInwardSync.
            values.put(IS_SYNC, complaint_inward.getIsSync());

            // SQLiteDatabase.insert catches SQL errors, logs them and returns -1 instead of
            // throwing, so a failed insert still reaches the log line below.
            db.insert(TABLE_NEW_COMPLAINT_INWARD, null, values);
            Log.e("HELLO","VALUE INSERTED IN NEW COMPLAIN INWORD");

        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            // The handle is closed before returning; the next call reopens it through
            // getWritableDatabase.
            db.close();
        }
    }


    /**
     * Returns every queued inward form whose sync column is 0, one Inward per row, carrying
     * form_id so the caller can later pass it to deleteComplaintInward. An empty table or no
     * unsynced form gives an empty list rather than null.
     */
    public List<Inward> GetComplaintInwardSync(){

        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        List<Inward> inward_list = new ArrayList<>();
        // sync is an INTEGER column, so the comparison with 0 is numeric; a NULL sync never equals
        // 0 and keeps the form out.
        String sql = "Select * from " + TABLE_NEW_COMPLAINT_INWARD + " where " + IS_SYNC + "=0";
        try {
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    Inward c = new Inward();
                    // form_id is read as an int because it is the rowid. Every other column except
                    // sync is read as text.
                    c.setForm_id(cursor.getInt(cursor.getColumnIndex(FORM_ID)));
                    c.setAdmin_id(cursor.getString(cursor.getColumnIndex(ADMIN_ID_FORM)));
                    c.setComplain_Category(cursor.getString(cursor.getColumnIndex(COMPLAIN_CATEGORY_FORM)));
                    c.setMode_of_complain(cursor.getString(cursor.getColumnIndex(MODE_OF_COMPLAIN_FORM)));
                    c.setGroupid(cursor.getString(cursor.getColumnIndex(GROUP_ID_FORM)));
                    c.setCompany_id(cursor.getString(cursor.getColumnIndex(COMPANY_ID_FORM)));
                    c.setBranch_id(cursor.getString(cursor.getColumnIndex(BRANCH_ID_FORM)));
                    c.setContact_person(cursor.getString(cursor.getColumnIndex(CONTACT_PERSON_FORM)));
                    c.setContact_no(cursor.getString(cursor.getColumnIndex(CONTACT_NO_FORM)));
                    c.setPriority(cursor.getString(cursor.getColumnIndex(PRIORITY_ID_FORM)));
                    c.setCustomer_company_name(cursor.getString(cursor.getColumnIndex(CUSTOMER_COMP_NAME_FORM)));
                    c.setEmail(cursor.getString(cursor.getColumnIndex(EMAIL_FORM)));
                    c.setModel_no(cursor.getString(cursor.getColumnIndex(MODEL_NO_FORM)));
                    c.setMachine_no(cursor.getString(cursor.getColumnIndex(MACHINE_NO_FORM)));
                    c.setComplain_details(cursor.getString(cursor.getColumnIndex(COMPLAIN_DETAILS_FORM)));
                    c.setReceived_date(cursor.getString(cursor.getColumnIndex(RECIVED_DATE_FORM)));
                    c.setComplain_image(cursor.getString(cursor.getColumnIndex(COMPLAIN_IMAGE_FORM)));

                    // The primary designation column is copied into setCustdesignation, and the
                    // second contact's designation into setCustdesignation_2.
                    c.setCustdesignation(cursor.getString(cursor.getColumnIndex(Designation_Form)));
                    c.setContperson_2(cursor.getString(cursor.getColumnIndex(Contact_person_2_Form)));
                    c.setContno_2(cursor.getString(cursor.getColumnIndex(Contact_no_2_Form)));
                    c.setCustemail_2(cursor.getString(cursor.getColumnIndex(Contact_email_2_Form)));
                    c.setCustdesignation_2(cursor.getString(cursor.getColumnIndex(Contact_Designation_2_Form)));
                    // The sync flag is copied back, so every Inward in this list holds 0 here.
                    c.setSync(cursor.getInt(cursor.getColumnIndex(IS_SYNC)));
                    inward_list.add(c);
                } while (cursor.moveToNext());
            }
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return inward_list;

    }

    //delete complain data
    public void deleteComplaintInward(int id) {

        // Removes the inward form with this form_id. The id is an int, so the text concatenated
        // into the SQL is always a number. An id with no row deletes nothing and raises no error.
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        db.execSQL("DELETE FROM " + TABLE_NEW_COMPLAINT_INWARD + " WHERE " + FORM_ID + "=" + id);

        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }


    /***
     * adding Complain
     */
    public void INSERT_COMPLAIN_TABLE(List<Complaint> complaints) {

        // All complaints go in under one transaction and are committed together. Because
        // complaint_no replaces on conflict, a complaint already stored under the same number is
        // overwritten, and stored complaints not in the list stay as they were. Use dropComplain
        // first when the table must hold exactly this list. An empty list runs an empty
        // transaction.
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();
        for (int i = 0; i < complaints.size(); i++) {

            Complaint com = complaints.get(i);

            ContentValues values = new ContentValues();

            // complaint_no has INTEGER affinity, so a numeric text such as "101" is stored as the
            // integer 101.
            values.put(COMPLAINT_NO, com.getComplain_no());
            values.put(COMPLAINT_CATEGORY_ID, com.getCategory_id());
            values.put(COMPLAINT_CUSTOMER_NAME, com.getCustomer_name());
            values.put(COMPLAINT_CUSTOMER_NO, com.getCustomer_no());
            values.put(COMPLAINT_CUSTOMER_LOCATION, com.getCustomer_location());
            values.put(COMPLAINT_DETAILS, com.getComplain_detail());
            values.put(COMPLAINT_MACHINE_NO, com.getMachine_no());
            values.put(COMPLAINT_MODEL_NO, com.getModel_no());
            values.put(COMPLAINT_CONTACT_PERSON, com.getContact_person());
            values.put(COMPLAINT_CONTACT_PHONE, com.getContact_phone());

            values.put(COMPLAINT_INVOICENO_DATE, com.getInvoiceno_date());
            values.put(COMPLAINT_EMAIL, com.getEmail());
            values.put(COMPLAINT_WARRENTY_DETAILS, com.getWarrenty_detail());
            values.put(COMPLAINT_CREATED_DATE, com.getCreated_date());
            values.put(COMPLAINT_ENGINEER_ID, com.getEngineer_id());
            values.put(COMPLAINT_ENGINEER_NAME, com.getEngineer_Name());

            values.put(COMPLAINT_STATUS, com.getStatus());
            values.put(COMPLAINT_WAITING_STATUS, com.getWaiting_status());
            values.put(COMPLAINT_BRANCH_ID, com.getBranch_id());
            values.put(COMPLAINT_BRANCH_NAME, com.getBranch_name());
            values.put(COMPLAINT_COMPANY_ID, com.getComp_id());
            values.put(COMPLAINT_COMPANY_NAME, com.getComp_name());
            values.put(COMPLAINT_CATEGORY_NAME, com.getCategory_name());
            values.put(COMPLAINT_PRIORITY_NAME, com.getPriority_name());
            values.put(COMPLAINT_RECEIVEDFORM_NAME, com.getReceivedfrom_name());
            values.put(COMPLAINT_COMPLAINTTITLE_NAME, com.getComplainttitle_name());
            values.put(COMPLAINT_COMPLAINTTYPE_NAME, com.getComplainttype_name());
            values.put(COMPLAINT_PRODUCT_ID, com.getProduct_id());
            values.put(COMPLAINT_PRODUCT_NAME, com.getProduct_name());
            values.put(COMPLAINT_ROOT_CAUSE_ID, com.getRoot_cause_id());
            values.put(COMPLAINT_ROOT_CAUSE_NAME, com.getComplaincause_name());


            // A Complaint with a null category id fails the NOT NULL constraint; insert returns -1
            // and the loop goes on with the next complaint.
            db.insert(TABLE_COMPLAIN, null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        db.close();
    }

    /***
     * Getting All Complain
     * Complain status will be assigned/pending/completed/rejected
     */
    public ArrayList<Complaint> GetComplaintData(String status) {
        // Reads all complaints whose status matches the given text and maps every column into a
        // new Complaint per row. An unmatched status returns an empty list.
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        // LIKE ignores case for ASCII letters and honours wildcards, so "Assigned" matches
        // 'assigned', and "%" matches every complaint that has a status. A null status can't be
        // bound as an argument and makes rawQuery throw.
        String sql = "select * from " + TABLE_COMPLAIN + " where status like ?";
        ArrayList<Complaint> compaint_list = new ArrayList<Complaint>();
        Cursor cursor = db.rawQuery(sql, new String[]{status});

        if (cursor.moveToFirst()) {
            do {
                Complaint c = new Complaint();

                // The integer key comes back through getString as its decimal text, so 101 arrives
                // as "101".
                c.setComplain_no(cursor.getString(cursor.getColumnIndex(COMPLAINT_NO)));
                c.setCategory_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_CATEGORY_ID)));
                c.setCustomer_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_CUSTOMER_NAME)));
                c.setCustomer_no(cursor.getString(cursor.getColumnIndex(COMPLAINT_CUSTOMER_NO)));
                c.setCustomer_location(cursor.getString(cursor.getColumnIndex(COMPLAINT_CUSTOMER_LOCATION)));
                c.setComplain_detail(cursor.getString(cursor.getColumnIndex(COMPLAINT_DETAILS)));
                c.setMachine_no(cursor.getString(cursor.getColumnIndex(COMPLAINT_MACHINE_NO)));
                c.setModel_no(cursor.getString(cursor.getColumnIndex(COMPLAINT_MODEL_NO)));
                c.setContact_person(cursor.getString(cursor.getColumnIndex(COMPLAINT_CONTACT_PERSON)));
                c.setContact_phone(cursor.getString(cursor.getColumnIndex(COMPLAINT_CONTACT_PHONE)));
                c.setInvoiceno_date(cursor.getString(cursor.getColumnIndex(COMPLAINT_INVOICENO_DATE)));
                c.setEmail(cursor.getString(cursor.getColumnIndex(COMPLAINT_EMAIL)));
                c.setWarrenty_detail(cursor.getString(cursor.getColumnIndex(COMPLAINT_WARRENTY_DETAILS)));
                c.setCreated_date(cursor.getString(cursor.getColumnIndex(COMPLAINT_CREATED_DATE)));
                c.setEngineer_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_ENGINEER_ID)));
                c.setEngineer_Name(cursor.getString(cursor.getColumnIndex(COMPLAINT_ENGINEER_NAME)));
                c.setStatus(cursor.getString(cursor.getColumnIndex(COMPLAINT_STATUS)));
                c.setWaiting_status(cursor.getString(cursor.getColumnIndex(COMPLAINT_WAITING_STATUS)));
                c.setBranch_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_BRANCH_ID)));
                c.setBranch_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_BRANCH_NAME)));
                c.setComp_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_COMPANY_ID)));
                c.setComp_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_COMPANY_NAME)));
                c.setCategory_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_CATEGORY_NAME)));
                c.setPriority_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_PRIORITY_NAME)));
                c.setReceivedfrom_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_RECEIVEDFORM_NAME)));
                c.setComplainttitle_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_COMPLAINTTITLE_NAME)));
                c.setComplainttype_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_COMPLAINTTYPE_NAME)));
                c.setProduct_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_PRODUCT_ID)));
                c.setProduct_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_PRODUCT_NAME)));
                c.setRoot_cause_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_ROOT_CAUSE_ID)));
                c.setComplaincause_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_ROOT_CAUSE_NAME)));

                compaint_list.add(c);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the transaction ends, and the list is returned after the
        // database is closed.
        cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();

        db.close();
        return compaint_list;
    }

    /***
     * Getting Complain By Complain No And Compony Id
     *
     * parameter Complain No,CompanyId
     */
    public Complaint getComplaintData(String complain_no, String company_id) {
        // Starts empty; if no row matches both values, this object is returned with every field
        // unset rather than null.
        Complaint c = new Complaint();
        // The bound complaint number is text, but the column's integer affinity is applied to it
        // in the comparison, so "101" finds the row stored as 101. Both the number and the company
        // id must match.
        String SELECT_COMPLAIN_BY_NO_COMPANY = "SELECT  * FROM " + TABLE_COMPLAIN + " WHERE "
                + COMPLAINT_NO + "= ? and " + COMPLAINT_COMPANY_ID + "= ?";
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();

        Cursor cursor = db.rawQuery(SELECT_COMPLAIN_BY_NO_COMPANY, new String[]{complain_no, company_id});
        try {
            if (cursor.moveToFirst()) {
                // complaint_no is the table's key, so at most one row reaches this loop and the
                // fields are set once.
                do {

                    c.setComplain_no(cursor.getString(cursor.getColumnIndex(COMPLAINT_NO)));
                    c.setCategory_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_CATEGORY_ID)));
                    c.setCustomer_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_CUSTOMER_NAME)));
                    c.setCustomer_no(cursor.getString(cursor.getColumnIndex(COMPLAINT_CUSTOMER_NO)));
                    c.setCustomer_location(cursor.getString(cursor.getColumnIndex(COMPLAINT_CUSTOMER_LOCATION)));
                    c.setComplain_detail(cursor.getString(cursor.getColumnIndex(COMPLAINT_DETAILS)));
                    c.setMachine_no(cursor.getString(cursor.getColumnIndex(COMPLAINT_MACHINE_NO)));
                    c.setModel_no(cursor.getString(cursor.getColumnIndex(COMPLAINT_MODEL_NO)));
                    c.setContact_person(cursor.getString(cursor.getColumnIndex(COMPLAINT_CONTACT_PERSON)));
                    c.setContact_phone(cursor.getString(cursor.getColumnIndex(COMPLAINT_CONTACT_PHONE)));
                    c.setInvoiceno_date(cursor.getString(cursor.getColumnIndex(COMPLAINT_INVOICENO_DATE)));
                    c.setEmail(cursor.getString(cursor.getColumnIndex(COMPLAINT_EMAIL)));
                    c.setWarrenty_detail(cursor.getString(cursor.getColumnIndex(COMPLAINT_WARRENTY_DETAILS)));
                    c.setCreated_date(cursor.getString(cursor.getColumnIndex(COMPLAINT_CREATED_DATE)));
                    c.setEngineer_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_ENGINEER_ID)));
                    c.setEngineer_Name(cursor.getString(cursor.getColumnIndex(COMPLAINT_ENGINEER_NAME)));
                    c.setStatus(cursor.getString(cursor.getColumnIndex(COMPLAINT_STATUS)));
                    c.setWaiting_status(cursor.getString(cursor.getColumnIndex(COMPLAINT_WAITING_STATUS)));
                    c.setBranch_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_BRANCH_ID)));
                    c.setBranch_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_BRANCH_NAME)));
                    c.setComp_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_COMPANY_ID)));
                    c.setComp_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_COMPANY_NAME)));
                    c.setCategory_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_CATEGORY_NAME)));
                    c.setPriority_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_PRIORITY_NAME)));
                    c.setReceivedfrom_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_RECEIVEDFORM_NAME)));
                    c.setComplainttitle_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_COMPLAINTTITLE_NAME)));
                    c.setComplainttype_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_COMPLAINTTYPE_NAME)));
                    c.setProduct_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_PRODUCT_ID)));
                    c.setProduct_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_PRODUCT_NAME)));
                    c.setRoot_cause_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_ROOT_CAUSE_ID)));
                    c.setComplaincause_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_ROOT_CAUSE_NAME)));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return c;
    }

    /***
     * Getting Supervisor Complain By Complain No And Compony Id
     *
     * parameter Complain No,CompanyId
     */
    public Complaint getComplaintDataForSupervisor(String complain_no, String company_id) {
        // Same lookup as getComplaintData, but against tbl_complaint_supervisor; an unmatched
        // number or company returns an empty Complaint.
        Complaint c = new Complaint();
        String SELECT_COMPLAIN_BY_NO_COMPANY = "SELECT  * FROM " + TABLE_COMPLAIN_SUPERVISOR + " WHERE "
                + COMPLAINT_NO + "= ? and " + COMPLAINT_COMPANY_ID + "= ?";
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();

        // Both the complaint number and the company id are bound, so neither value becomes part of
        // the SQL text.
        Cursor cursor = db.rawQuery(SELECT_COMPLAIN_BY_NO_COMPANY, new String[]{complain_no, company_id});
        try {
            if (cursor.moveToFirst()) {
                do {

                    c.setComplain_no(cursor.getString(cursor.getColumnIndex(COMPLAINT_NO)));
                    c.setCategory_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_CATEGORY_ID)));
                    c.setCustomer_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_CUSTOMER_NAME)));
                    c.setCustomer_no(cursor.getString(cursor.getColumnIndex(COMPLAINT_CUSTOMER_NO)));
                    c.setCustomer_location(cursor.getString(cursor.getColumnIndex(COMPLAINT_CUSTOMER_LOCATION)));
                    c.setComplain_detail(cursor.getString(cursor.getColumnIndex(COMPLAINT_DETAILS)));
                    c.setMachine_no(cursor.getString(cursor.getColumnIndex(COMPLAINT_MACHINE_NO)));
                    c.setModel_no(cursor.getString(cursor.getColumnIndex(COMPLAINT_MODEL_NO)));
                    c.setContact_person(cursor.getString(cursor.getColumnIndex(COMPLAINT_CONTACT_PERSON)));
                    c.setContact_phone(cursor.getString(cursor.getColumnIndex(COMPLAINT_CONTACT_PHONE)));
                    c.setInvoiceno_date(cursor.getString(cursor.getColumnIndex(COMPLAINT_INVOICENO_DATE)));
                    c.setEmail(cursor.getString(cursor.getColumnIndex(COMPLAINT_EMAIL)));
                    c.setWarrenty_detail(cursor.getString(cursor.getColumnIndex(COMPLAINT_WARRENTY_DETAILS)));
                    c.setCreated_date(cursor.getString(cursor.getColumnIndex(COMPLAINT_CREATED_DATE)));
                    c.setEngineer_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_ENGINEER_ID)));
                    c.setEngineer_Name(cursor.getString(cursor.getColumnIndex(COMPLAINT_ENGINEER_NAME)));
                    c.setStatus(cursor.getString(cursor.getColumnIndex(COMPLAINT_STATUS)));
                    c.setWaiting_status(cursor.getString(cursor.getColumnIndex(COMPLAINT_WAITING_STATUS)));
                    c.setBranch_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_BRANCH_ID)));
                    c.setBranch_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_BRANCH_NAME)));
                    c.setComp_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_COMPANY_ID)));
                    c.setComp_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_COMPANY_NAME)));
                    c.setCategory_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_CATEGORY_NAME)));
                    c.setPriority_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_PRIORITY_NAME)));
                    c.setReceivedfrom_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_RECEIVEDFORM_NAME)));
                    c.setComplainttitle_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_COMPLAINTTITLE_NAME)));
                    c.setComplainttype_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_COMPLAINTTYPE_NAME)));
                    c.setProduct_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_PRODUCT_ID)));
                    c.setProduct_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_PRODUCT_NAME)));
                    c.setRoot_cause_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_ROOT_CAUSE_ID)));
                    c.setComplaincause_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_ROOT_CAUSE_NAME)));

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return c;
    }

    /***
     * Getting a Complain by complain no
     */
    public Complaint GetComplaint(String complain_no) {
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        // LIKE on the integer key compares its text form: "101" matches only 101, while "10%"
        // matches 10, 100, 101 and so on. With several matches, each row overwrites the fields, so
        // the last one read is returned.
        String sql = "select * from " + TABLE_COMPLAIN + " where " + COMPLAINT_NO + " like ?";
        // Returned empty, not null, when no complaint matches.
        Complaint c = new Complaint();
        Cursor cursor = db.rawQuery(sql, new String[]{complain_no});

        if (cursor.moveToFirst()) {
            do {
                c.setComplain_no(cursor.getString(cursor.getColumnIndex(COMPLAINT_NO)));
                c.setCategory_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_CATEGORY_ID)));
                c.setCustomer_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_CUSTOMER_NAME)));
                c.setCustomer_no(cursor.getString(cursor.getColumnIndex(COMPLAINT_CUSTOMER_NO)));
                c.setCustomer_location(cursor.getString(cursor.getColumnIndex(COMPLAINT_CUSTOMER_LOCATION)));
                c.setComplain_detail(cursor.getString(cursor.getColumnIndex(COMPLAINT_DETAILS)));
                c.setMachine_no(cursor.getString(cursor.getColumnIndex(COMPLAINT_MACHINE_NO)));
                c.setModel_no(cursor.getString(cursor.getColumnIndex(COMPLAINT_MODEL_NO)));
                c.setContact_person(cursor.getString(cursor.getColumnIndex(COMPLAINT_CONTACT_PERSON)));
                c.setContact_phone(cursor.getString(cursor.getColumnIndex(COMPLAINT_CONTACT_PHONE)));
                c.setInvoiceno_date(cursor.getString(cursor.getColumnIndex(COMPLAINT_INVOICENO_DATE)));
                c.setEmail(cursor.getString(cursor.getColumnIndex(COMPLAINT_EMAIL)));
                c.setWarrenty_detail(cursor.getString(cursor.getColumnIndex(COMPLAINT_WARRENTY_DETAILS)));
                c.setCreated_date(cursor.getString(cursor.getColumnIndex(COMPLAINT_CREATED_DATE)));
                c.setEngineer_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_ENGINEER_ID)));
                c.setEngineer_Name(cursor.getString(cursor.getColumnIndex(COMPLAINT_ENGINEER_NAME)));
                c.setStatus(cursor.getString(cursor.getColumnIndex(COMPLAINT_STATUS)));
                c.setWaiting_status(cursor.getString(cursor.getColumnIndex(COMPLAINT_WAITING_STATUS)));
                c.setBranch_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_BRANCH_ID)));
                c.setBranch_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_BRANCH_NAME)));
                c.setComp_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_COMPANY_ID)));
                c.setComp_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_COMPANY_NAME)));
                c.setCategory_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_CATEGORY_NAME)));
                c.setPriority_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_PRIORITY_NAME)));
                c.setReceivedfrom_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_RECEIVEDFORM_NAME)));
                c.setComplainttitle_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_COMPLAINTTITLE_NAME)));
                c.setComplainttype_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_COMPLAINTTYPE_NAME)));
                c.setProduct_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_PRODUCT_ID)));
                c.setProduct_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_PRODUCT_NAME)));
                c.setRoot_cause_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_ROOT_CAUSE_ID)));
                c.setComplaincause_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_ROOT_CAUSE_NAME)));

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();

        db.close();
        return c;
    }


    /***
     * adding Complain Supervisor
     */
    public void INSERT_COMPLAINT_SUPERVISOR_TABLE(List<Complaint> complaints) {

        // Same mapping as INSERT_COMPLAIN_TABLE, written to the supervisor table. Rows with an
        // existing complaint_no are replaced, and all rows are committed as one transaction in the
        // finally block.
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();
        try {
            for (int i = 0; i < complaints.size(); i++) {

                Complaint com = complaints.get(i);

                ContentValues values = new ContentValues();

                values.put(COMPLAINT_NO, com.getComplain_no());
                values.put(COMPLAINT_CATEGORY_ID, com.getCategory_id());
                values.put(COMPLAINT_CUSTOMER_NAME, com.getCustomer_name());
                values.put(COMPLAINT_CUSTOMER_NO, com.getCustomer_no());
                values.put(COMPLAINT_CUSTOMER_LOCATION, com.getCustomer_location());
                values.put(COMPLAINT_DETAILS, com.getComplain_detail());
                values.put(COMPLAINT_MACHINE_NO, com.getMachine_no());
                values.put(COMPLAINT_MODEL_NO, com.getModel_no());
                values.put(COMPLAINT_CONTACT_PERSON, com.getContact_person());
                values.put(COMPLAINT_CONTACT_PHONE, com.getContact_phone());

                values.put(COMPLAINT_INVOICENO_DATE, com.getInvoiceno_date());
                values.put(COMPLAINT_EMAIL, com.getEmail());
                values.put(COMPLAINT_WARRENTY_DETAILS, com.getWarrenty_detail());
                values.put(COMPLAINT_CREATED_DATE, com.getCreated_date());
                values.put(COMPLAINT_ENGINEER_ID, com.getEngineer_id());
                values.put(COMPLAINT_ENGINEER_NAME, com.getEngineer_Name());

                values.put(COMPLAINT_STATUS, com.getStatus());
                values.put(COMPLAINT_WAITING_STATUS, com.getWaiting_status());
                values.put(COMPLAINT_BRANCH_ID, com.getBranch_id());
                values.put(COMPLAINT_BRANCH_NAME, com.getBranch_name());
                values.put(COMPLAINT_COMPANY_ID, com.getComp_id());
                values.put(COMPLAINT_COMPANY_NAME, com.getComp_name());
                values.put(COMPLAINT_CATEGORY_NAME, com.getCategory_name());
                values.put(COMPLAINT_PRIORITY_NAME, com.getPriority_name());
                values.put(COMPLAINT_RECEIVEDFORM_NAME, com.getReceivedfrom_name());
                values.put(COMPLAINT_COMPLAINTTITLE_NAME, com.getComplainttitle_name());
                values.put(COMPLAINT_COMPLAINTTYPE_NAME, com.getComplainttype_name());
                values.put(COMPLAINT_PRODUCT_ID, com.getProduct_id());
                values.put(COMPLAINT_PRODUCT_NAME, com.getProduct_name());
                values.put(COMPLAINT_ROOT_CAUSE_ID, com.getRoot_cause_id());
                values.put(COMPLAINT_ROOT_CAUSE_NAME, com.getComplaincause_name());


                // A failed insert, such as a null category id, returns -1 and the loop continues
                // with the next complaint.
                db.insert(TABLE_COMPLAIN_SUPERVISOR, null, values);
            }
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }

    }

    /***
     * Getting a Supervisor Complain by complain no
     */

    public Complaint GetSupervisorComplaintData(String complain_no) {
        // Looks up one supervisor complaint by number with LIKE, exactly as GetComplaint does for
        // the engineer's table, and returns an empty Complaint when nothing matches.
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        String sql = "select * from " + TABLE_COMPLAIN_SUPERVISOR + " where " + COMPLAINT_NO + " like ?";

        Complaint c = new Complaint();
        Cursor cursor = db.rawQuery(sql, new String[]{complain_no});

        if (cursor.moveToFirst()) {
            do {
                c.setComplain_no(cursor.getString(cursor.getColumnIndex(COMPLAINT_NO)));
                c.setCategory_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_CATEGORY_ID)));
                c.setCustomer_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_CUSTOMER_NAME)));
                c.setCustomer_no(cursor.getString(cursor.getColumnIndex(COMPLAINT_CUSTOMER_NO)));
                c.setCustomer_location(cursor.getString(cursor.getColumnIndex(COMPLAINT_CUSTOMER_LOCATION)));
                c.setComplain_detail(cursor.getString(cursor.getColumnIndex(COMPLAINT_DETAILS)));
                c.setMachine_no(cursor.getString(cursor.getColumnIndex(COMPLAINT_MACHINE_NO)));
                c.setModel_no(cursor.getString(cursor.getColumnIndex(COMPLAINT_MODEL_NO)));
                c.setContact_person(cursor.getString(cursor.getColumnIndex(COMPLAINT_CONTACT_PERSON)));
                c.setContact_phone(cursor.getString(cursor.getColumnIndex(COMPLAINT_CONTACT_PHONE)));
                c.setInvoiceno_date(cursor.getString(cursor.getColumnIndex(COMPLAINT_INVOICENO_DATE)));
                c.setEmail(cursor.getString(cursor.getColumnIndex(COMPLAINT_EMAIL)));
                c.setWarrenty_detail(cursor.getString(cursor.getColumnIndex(COMPLAINT_WARRENTY_DETAILS)));
                c.setCreated_date(cursor.getString(cursor.getColumnIndex(COMPLAINT_CREATED_DATE)));
                c.setEngineer_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_ENGINEER_ID)));
                c.setEngineer_Name(cursor.getString(cursor.getColumnIndex(COMPLAINT_ENGINEER_NAME)));
                c.setStatus(cursor.getString(cursor.getColumnIndex(COMPLAINT_STATUS)));
                c.setWaiting_status(cursor.getString(cursor.getColumnIndex(COMPLAINT_WAITING_STATUS)));
                c.setBranch_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_BRANCH_ID)));
                c.setBranch_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_BRANCH_NAME)));
                c.setComp_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_COMPANY_ID)));
                c.setComp_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_COMPANY_NAME)));
                c.setCategory_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_CATEGORY_NAME)));
                c.setPriority_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_PRIORITY_NAME)));
                c.setReceivedfrom_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_RECEIVEDFORM_NAME)));
                c.setComplainttitle_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_COMPLAINTTITLE_NAME)));
                c.setComplainttype_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_COMPLAINTTYPE_NAME)));
                c.setProduct_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_PRODUCT_ID)));
                c.setProduct_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_PRODUCT_NAME)));
                c.setRoot_cause_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_ROOT_CAUSE_ID)));
                c.setComplaincause_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_ROOT_CAUSE_NAME)));

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();

        db.close();
        return c;
    }

    /***
     * Getting Complain Counts
     * Complain status will be assigned/pending/completed/rejected
     */
    public List<ComplaintCount> GetDatabaseComplaintCount() {
        // Returns four counts for the engineer's complaint table, in the fixed order Assigned,
        // Pending, Completed, Rejected. The Rejected entry counts rows whose status is 'decline'.
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        List<ComplaintCount> complaint_count = new ArrayList<ComplaintCount>();
        try {

            // Each scalar subquery counts the whole table, so every row of the outer FROM yields
            // the same four numbers and DISTINCT reduces them to one row. Five rows with 2
            // 'assigned', 1 'pending', 0 'completed' and 2 'decline' give one row (2, 1, 0, 2). An
            // empty table gives no row at all, so the list comes back empty instead of holding
            // four zeros.
            String sqlAssigned = "SELECT Distinct " +
                    "(SELECT COUNT(*) FROM " + TABLE_COMPLAIN + " where status like 'assigned') AS Assigned, " +
                    "(SELECT COUNT(*) FROM " + TABLE_COMPLAIN + " where status like 'pending') AS Pending, " +
                    "(SELECT COUNT(*) FROM " + TABLE_COMPLAIN + " where status like 'completed') AS Completed, " +
                    "(SELECT COUNT(*) FROM " + TABLE_COMPLAIN + " where status like 'decline') AS Rejected " +
                    "FROM " + TABLE_COMPLAIN;
            Cursor cursor = db.rawQuery(sqlAssigned, null);
            // After DISTINCT the count logged here is 1 when the table has rows and 0 when it is
            // empty.
            Log.d("Total Count in Database", "" + cursor.getCount());
            if (cursor.moveToFirst()) {
                // LIKE without wildcards ignores case, so 'Assigned' and 'assigned' are counted
                // together.
                complaint_count.add(new ComplaintCount(cursor.getInt(cursor.getColumnIndex("Assigned")), "Assigned"));
                complaint_count.add(new ComplaintCount(cursor.getInt(cursor.getColumnIndex("Pending")), "Pending"));
                complaint_count.add(new ComplaintCount(cursor.getInt(cursor.getColumnIndex("Completed")), "Completed"));
                complaint_count.add(new ComplaintCount(cursor.getInt(cursor.getColumnIndex("Rejected")), "Rejected"));
            }

        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return complaint_count;
    }

    /***
     * Getting Complain Counts
     * Complain status will be assigned/pending/completed/rejected
     */
    public List<ComplaintCount> GetDatabaseSupervisorComplaintCount() {
        // Same four counts as GetDatabaseComplaintCount, taken from tbl_complaint_supervisor, and
        // likewise an empty list when that table has no rows.
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        List<ComplaintCount> complaint_count = new ArrayList<ComplaintCount>();
        try {

            // DISTINCT over identical subquery results leaves a single row, as in the engineer
            // version.
            String sqlAssigned = "SELECT Distinct " +
                    "(SELECT COUNT(*) FROM " + TABLE_COMPLAIN_SUPERVISOR + " where status like 'assigned') AS Assigned, " +
                    "(SELECT COUNT(*) FROM " + TABLE_COMPLAIN_SUPERVISOR + " where status like 'pending') AS Pending, " +
                    "(SELECT COUNT(*) FROM " + TABLE_COMPLAIN_SUPERVISOR + " where status like 'completed') AS Completed, " +
                    "(SELECT COUNT(*) FROM " + TABLE_COMPLAIN_SUPERVISOR + " where status like 'decline') AS Rejected " +
                    "FROM " + TABLE_COMPLAIN_SUPERVISOR;
            Cursor cursor = db.rawQuery(sqlAssigned, null);
            Log.d("Total Count in Database", "" + cursor.getCount());
            if (cursor.moveToFirst()) {
                complaint_count.add(new ComplaintCount(cursor.getInt(cursor.getColumnIndex("Assigned")), "Assigned"));
                complaint_count.add(new ComplaintCount(cursor.getInt(cursor.getColumnIndex("Pending")), "Pending"));
                complaint_count.add(new ComplaintCount(cursor.getInt(cursor.getColumnIndex("Completed")), "Completed"));
                complaint_count.add(new ComplaintCount(cursor.getInt(cursor.getColumnIndex("Rejected")), "Rejected"));
            }

        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return complaint_count;
    }


    /***
     * adding Complain Processing
     */
    public void INSERT_COMPLAIN_PROCESSING(Complain_processing processing) {

        // Creates the processing row that the UPDATE_COMPLAIN_* methods fill in later. If
        // getProcessing_id is null, SQLite assigns the next id. If it names a row that exists, the
        // insert fails, returns -1 and leaves that row unchanged.
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();

            // The id goes into an INTEGER PRIMARY KEY column, so it must be null or text that
            // reads as an integer for the insert to succeed.
            values.put(PROCESSING_ID, processing.getProcessing_id());
            values.put(COMPLAINT_NO, processing.getComplaint_no());
            values.put(COMPLAINT_CATEGORY_ID, processing.getCategroy_id());
            values.put(COMPLAINT_COMPANY_ID, processing.getCompany_id());
            values.put(COMPLAINT_BRANCH_ID, processing.getBranch_id());
            values.put(CAUSE, processing.getCause());
            values.put(CAUSE_IMAGE, processing.getCause_image());
            values.put(ASSEMBLY, processing.getAssembly());
            values.put(ATTEND_ON, processing.getAtten_on());
            values.put(ASSEMBLY_IMAGE, processing.getAssembly_image());
            values.put(ACTION_TAKEN, processing.getAction_taken());
            values.put(ACTION_IMAGE, processing.getAction_image());
            values.put(CUSTOMER_REMARK, processing.getCustomer_remark());
            values.put(ENGINEER_REMARK, processing.getEngineer_remark());
            values.put(HO_REMARK, processing.getHO_remark());
            values.put(ATTENDEN_ENGINEER_ID, processing.getAttenden_Engineer_Id());
            values.put(SPARE, processing.getSpare());
            values.put(SPARE_QUANTITY, processing.getSpare_quantity());
            values.put(SPARE_RETURNS, processing.getSpare_returns());
            values.put(SPARE_TYPE, processing.getSpare_type());
            values.put(FARE_EXPANSES, processing.getFare_Expanses());
            values.put(FARE_EXPANSES_AMOUNT, processing.getFare_Expanses_amount());
            values.put(FARE_EXPANSES_IMAGE, processing.getFare_Expanses_image());
            values.put(FARE_EXPANSES_CAPTION, processing.getFare_Expanses_caption());
            values.put(CONVEY_EXPANSES, processing.getConvey_Expanses());
            values.put(CONVEY_EXPANSES_AMOUNT, processing.getConvey_Expanses_amount());
            values.put(CONVEY_EXPANSES_IMAGE, processing.getConvey_Expanses_image());
            values.put(CONVEY_EXPANSES_CAPTION, processing.getConvey_Expanses_caption());
            values.put(LODG_EXPANSES, processing.getLodg_Expanses());
            values.put(LODG_EXPANSES_AMOUNT, processing.getLodg_Expanses_amount());
            values.put(LODG_EXPANSES_IMAGE, processing.getLodg_Expanses_image());
            values.put(LODG_EXPANSES_CAPTION, processing.getLodg_Expanses_caption());
            values.put(MISC_EXPANSES, processing.getMisc_Expanses());
            values.put(MISC_EXPANSES_AMOUNT, processing.getMisc_Expanses_amount());
            values.put(MISC_EXPANSES_IMAGE, processing.getMisc_Expanses_image());
            values.put(MISC_EXPANSES_CAPTION, processing.getMisc_Expanses_Caption());
            values.put(EXPANSES_DEESCRIPTION, processing.getExpanses_Description());
            values.put(CUSTOMER_SIGNATURE, processing.getCustomer_Signature());
            values.put(EMPLOYEE_SIGNATURE, processing.getEmployee_Signature());

            // The starting fragment and sync status come from the object. A sync_status of 1
            // already puts the row into the sync queue, and an empty string marks it for
            // dropUnusedAction.
            values.put(FRAGMENT_STATUS, processing.getFragment_status());
            values.put(SYNC_STATUS, processing.getSync_status());
            values.put(REASON, processing.getReason());

            values.put(SERVICE_CHARGEABLE, processing.getService_chargeable());
            values.put(SERVICE_AMOUNT, processing.getService_amount());
            values.put(SERVICE_CHARGE_REMARK, processing.getService_charge_remark());


            // Only one row is written; it commits when the finally block ends the transaction.
            db.insert(TABLE_COMPLAIN_PROCESSING, null, values);
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }

    }

    /***
     * Getting All Complain Processing List
     * Complain sync status will be 1
     */
    public List<Complain_processing> GET_COMPLAIN_PROCESSING() {
        // Returns every processing row whose sync_status is 1 as a full Complain_processing,
        // including expense date and attend_on. No match yields an empty list.
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        List<Complain_processing> processing_list = new ArrayList<>();
        // LIKE against 1 compares text with the pattern "1", which has no wildcards, so only a
        // status of exactly "1" qualifies.
        String sql = "Select * from " + TABLE_COMPLAIN_PROCESSING + " where sync_status like 1";
        try {
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    Complain_processing c = new Complain_processing();
                    c.setProcessing_id(cursor.getString(cursor.getColumnIndex(PROCESSING_ID)));
                    c.setComplaint_no(cursor.getString(cursor.getColumnIndex(COMPLAINT_NO)));
                    // CATEGORY_ID has the same text, "category_id", as COMPLAINT_CATEGORY_ID, so
                    // this reads the processing table's own category column.
                    c.setCategroy_id(cursor.getString(cursor.getColumnIndex(CATEGORY_ID)));
                    c.setCompany_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_COMPANY_ID)));
                    c.setBranch_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_BRANCH_ID)));
                    c.setCause(cursor.getString(cursor.getColumnIndex(CAUSE)));
                    c.setAtten_on(cursor.getString(cursor.getColumnIndex(ATTEND_ON)));
                    c.setCause_image(cursor.getString(cursor.getColumnIndex(CAUSE_IMAGE)));
                    c.setAssembly(cursor.getString(cursor.getColumnIndex(ASSEMBLY)));
                    c.setAssembly_image(cursor.getString(cursor.getColumnIndex(ASSEMBLY_IMAGE)));
                    c.setAction_taken(cursor.getString(cursor.getColumnIndex(ACTION_TAKEN)));
                    c.setAction_image(cursor.getString(cursor.getColumnIndex(ACTION_IMAGE)));
                    c.setCustomer_remark(cursor.getString(cursor.getColumnIndex(CUSTOMER_REMARK)));
                    c.setEngineer_remark(cursor.getString(cursor.getColumnIndex(ENGINEER_REMARK)));
                    c.setHO_remark(cursor.getString(cursor.getColumnIndex(HO_REMARK)));
                    c.setAttenden_Engineer_Id(cursor.getString(cursor.getColumnIndex(ATTENDEN_ENGINEER_ID)));
                    c.setSpare(cursor.getString(cursor.getColumnIndex(SPARE)));
                    // The expense date column is read here and nowhere else in this class.
                    c.setExpense_date(cursor.getString(cursor.getColumnIndex(EXPENSES_DATE)));
                    c.setSpare_quantity(cursor.getString(cursor.getColumnIndex(SPARE_QUANTITY)));
                    c.setSpare_returns(cursor.getString(cursor.getColumnIndex(SPARE_RETURNS)));
                    c.setSpare_type(cursor.getString(cursor.getColumnIndex(SPARE_TYPE)));
                    c.setFare_Expanses(cursor.getString(cursor.getColumnIndex(FARE_EXPANSES)));
                    c.setFare_Expanses_amount(cursor.getString(cursor.getColumnIndex(FARE_EXPANSES_AMOUNT)));
                    c.setFare_Expanses_image(cursor.getString(cursor.getColumnIndex(FARE_EXPANSES_IMAGE)));
                    c.setFare_Expanses_caption(cursor.getString(cursor.getColumnIndex(FARE_EXPANSES_CAPTION)));
                    c.setConvey_Expanses(cursor.getString(cursor.getColumnIndex(CONVEY_EXPANSES)));
                    c.setConvey_Expanses_amount(cursor.getString(cursor.getColumnIndex(CONVEY_EXPANSES_AMOUNT)));
                    c.setConvey_Expanses_image(cursor.getString(cursor.getColumnIndex(CONVEY_EXPANSES_IMAGE)));
                    c.setConvey_Expanses_caption(cursor.getString(cursor.getColumnIndex(CONVEY_EXPANSES_CAPTION)));
                    c.setLodg_Expanses(cursor.getString(cursor.getColumnIndex(LODG_EXPANSES)));
                    c.setLodg_Expanses_amount(cursor.getString(cursor.getColumnIndex(LODG_EXPANSES_AMOUNT)));
                    c.setLodg_Expanses_image(cursor.getString(cursor.getColumnIndex(LODG_EXPANSES_IMAGE)));
                    c.setLodg_Expanses_caption(cursor.getString(cursor.getColumnIndex(LODG_EXPANSES_CAPTION)));
                    c.setMisc_Expanses(cursor.getString(cursor.getColumnIndex(MISC_EXPANSES)));
                    c.setMisc_Expanses_amount(cursor.getString(cursor.getColumnIndex(MISC_EXPANSES_AMOUNT)));
                    c.setMisc_Expanses_image(cursor.getString(cursor.getColumnIndex(MISC_EXPANSES_IMAGE)));
                    c.setMisc_Expanses_Caption(cursor.getString(cursor.getColumnIndex(MISC_EXPANSES_CAPTION)));
                    c.setExpanses_Description(cursor.getString(cursor.getColumnIndex(EXPANSES_DEESCRIPTION)));
                    c.setCustomer_Signature(cursor.getString(cursor.getColumnIndex(CUSTOMER_SIGNATURE)));
                    c.setEmployee_Signature(cursor.getString(cursor.getColumnIndex(EMPLOYEE_SIGNATURE)));

                    c.setFragment_status(cursor.getString(cursor.getColumnIndex(FRAGMENT_STATUS)));
                    c.setSync_status(cursor.getString(cursor.getColumnIndex(SYNC_STATUS)));
                    c.setReason(cursor.getString(cursor.getColumnIndex(REASON)));
                    c.setService_chargeable(cursor.getString(cursor.getColumnIndex(SERVICE_CHARGEABLE)));
                    c.setService_amount(cursor.getString(cursor.getColumnIndex(SERVICE_AMOUNT)));
                    c.setService_charge_remark(cursor.getString(cursor.getColumnIndex(SERVICE_CHARGE_REMARK)));
                    processing_list.add(c);
                } while (cursor.moveToNext());
            }
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return processing_list;
    }

    /***
     * This is used to delete complain processing completed record
     * The parameter passed as processing id
     */
    public void deleteComplaintProcessing(String processing_id) {
        // Removes one processing row by id. parseInt rejects null or non-numeric text with
        // NumberFormatException before any SQL runs, and the finally block still ends the
        // transaction and closes the database. The parsed int is what gets concatenated into the
        // statement.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL("DELETE FROM " + TABLE_COMPLAIN_PROCESSING + " WHERE " + PROCESSING_ID + "=" + Integer.parseInt(processing_id));
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    /***
     * adding companies
     */
    public void INSERT_COMPANY_LIST(List<ResponseUserBranches.data.company> companies) {

        // Adds one row per company in a single transaction. company_no is left to SQLite, so every
        // call appends, and an empty list writes nothing.
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();
        try {
            for (int i = 0; i < companies.size(); i++) {
                ContentValues values = new ContentValues();
                // The column has TEXT affinity, so 7 is stored as the text "7".
                values.put(COMPANY_ID, companies.get(i).getCompany_id());
                values.put(COMPANY_NAME, companies.get(i).getCompany_name());
                db.insert(TABLE_COMPANY_LIST, null, values);
            }
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    /***
     * adding causes
     */
    public void INSERT_CAUSE_LIST(List<Cause> causes) {

        // Writes every cause in one transaction. cause_id replaces on conflict, so reloading a
        // cause updates its name, status, model, product and root cause id in place.
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();
        try {
            for (int i = 0; i < causes.size(); i++) {
                ContentValues values = new ContentValues();
                values.put(CAUSE_ID, causes.get(i).getCause_id());
                values.put(CAUSE_NAME, causes.get(i).getCause_name());
                values.put(CAUSE_STATUS, causes.get(i).getCause_status());
                values.put(CAUSE_MODEL_NO, causes.get(i).getModel_no());
                values.put(CAUSE_PRODUCT_ID, causes.get(i).getProduct_id());
                // The cause's getComplaincause_id value goes into the column named
                // complaincause_id.
                values.put(CAUSE_ROOT_CAUSE_ID, causes.get(i).getComplaincause_id());
                db.insert(TABLE_CAUSE_LIST, null, values);
            }
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    /***
     * adding spare parts
     */
    public void INSERT_SPARE_LIST(List<Item> items) {

        // Item ids become spare ids. A repeated id replaces the stored name, so the table ends up
        // with one row per distinct id.
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();
        try {
            for (int i = 0; i < items.size(); i++) {
                ContentValues values = new ContentValues();
                values.put(SPARE_ID, items.get(i).getItemID());
                values.put(SPARE_NAME, items.get(i).getItemName());
                db.insert(TABLE_SPARE_LIST, null, values);
            }
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    /***
     * adding assembly list
     */
    public void INSERT_ASSEMBLY_LIST(List<Item> data) {

        // Same as INSERT_SPARE_LIST but into the assembly table; a repeated assembly id replaces
        // its name.
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();
        try {
            for (int i = 0; i < data.size(); i++) {
                ContentValues values = new ContentValues();
                values.put(ASSEMBLY_ID, data.get(i).getItemID());
                values.put(ASSEMBLY_NAME, data.get(i).getItemName());

                db.insert(TABLE_ASSEMBLY_LIST, null, values);
            }
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    /***
     * adding category list
     */
    public void INSERT_CATEGORY_LIST(Category category) {

        // Stores a single category per call, each in its own transaction, so loading n categories
        // takes n separate commits. category_no comes from the object. If that number is already
        // stored the insert fails and the old row stays; a null number lets SQLite choose one.
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(CATEGORY_NO, category.getCategory_no());
            values.put(CATEGORY_ID, category.getCategory_id());
            values.put(CATEGORY_NAME, category.getCategoryname());
            db.insert(TABLE_CATEGORY_LIST, null, values);
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    /***
     * adding mode of complain list
     */
    public void INSERT_MODE_OF_COMPLAIN_LIST(Mode category) {

        // One mode per call. mode_no from the object is the key, so a repeated number fails rather
        // than replacing the stored mode.
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(MODE_NO, category.getMode_no());
            values.put(MODE_ID, category.getMode_id());
            values.put(MODE_NAME, category.getModename());
            db.insert(TABLE_MODE_OF_COMPLAIN_LIST, null, values);
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    /***
     * adding branches
     */
    public void INSERT_BRANCH_LIST(List<ResponseUserBranches.data.branch> data) {

        // Appends one row per branch in one transaction; branch_no is chosen by SQLite, so
        // repeated loads duplicate branches unless dropBranch runs first.
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();
        try {
            for (int i = 0; i < data.size(); i++) {
                ContentValues values = new ContentValues();
                values.put(BRANCH_ID, data.get(i).getBranch_id());
                values.put(BRANCH_NAME, data.get(i).getBranch_name());

                db.insert(TABLE_BRANCH_LIST, null, values);
            }
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    /***
     * adding priority
     */
    public void INSERT_PRIORITY_LIST(Priority priority) {

        // One priority per call; a repeated priority_no makes the insert fail and keeps the
        // earlier row.
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(PRIORITY_NO, priority.getPriority_no());
            values.put(PRIORITY_ID, priority.getPriority_id());
            values.put(PRIORITY_NAME, priority.getPriorityname());
            db.insert(TABLE_PRIORITY_LIST, null, values);
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    /***
     * adding attend engineers
     */
    public void INSERT_ATTEND_ENGINEER_LIST(List<Engineer> engineer) {

        // Each engineer's getAdmin_id becomes attend_engineer_id, the value that getEngineerName
        // later looks up. Rows are appended, with the number chosen by SQLite.
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();
        try {
            for (int i = 0; i < engineer.size(); i++) {
                ContentValues values = new ContentValues();
                values.put(ATTEND_ENGINEER_ID, engineer.get(i).getAdmin_id());
                values.put(ATTEND_ENGINEER_NAME, engineer.get(i).getName());
                db.insert(TABLE_ENGINEER_LIST, null, values);
            }
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    /***
     * Getting All attend Engineer list
     */
    public List<Engineer> getEngineerList() {
        // Builds one Engineer per stored row, in table order, with an empty string as the third
        // constructor argument. The cursor is closed and the transaction ended in the finally
        // block.
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();

        List<Engineer> eng_list = new ArrayList<Engineer>();

        String selectQuery = "SELECT  * FROM " + TABLE_ENGINEER_LIST;

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Engineer e = new Engineer(cursor.getString(cursor.getColumnIndex(ATTEND_ENGINEER_ID))
                            , cursor.getString(cursor.getColumnIndex(ATTEND_ENGINEER_NAME)), "");
                    eng_list.add(e);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return eng_list;
    }

    /***
     * Get Engineer name based on Engineer id
     * Parameter Engineer id
     */
    public String getEngineerName(String attend_Engineer_Id) {
        // Exact, case-sensitive match on attend_engineer_id. Returns "" when no engineer has that
        // id, and if several rows share it the name from the last row read wins. A null id makes
        // rawQuery throw, because bind arguments can't be null.
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_ENGINEER_LIST + " where "
                + ATTEND_ENGINEER_ID + "=?", new String[]{attend_Engineer_Id});
        String Engineer_name = "";
        try {
            if (cursor.moveToFirst()) {
                do {
                    Engineer_name = cursor.getString(cursor.getColumnIndex(ATTEND_ENGINEER_NAME));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return Engineer_name;
    }

    /***
     * Update engineer Cause of Complain
     */
    public void UPDATE_COMPLAIN_CAUSE(Complain_processing processing, String complain_no, String process_id, Boolean IsUpdate, String image_path) {
        // Updates only the row whose complaint_no and processing_id both match; if none does,
        // nothing changes and no error is raised. Cause and attend_on are always overwritten. With
        // IsUpdate false the stored cause image is kept; with true it is replaced, even by null.
        // IsUpdate is unboxed, so passing null throws NullPointerException.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(CAUSE, processing.getCause());
            values.put(ATTEND_ON, processing.getAtten_on());
            if (IsUpdate) {
                values.put(CAUSE_IMAGE, processing.getCause_image());
            }
            // The complaint number is bound as text and compared with the integer column through
            // its affinity, so "101" matches 101.
            db.update(TABLE_COMPLAIN_PROCESSING,
                    values,
                    COMPLAINT_NO + " = ? AND " + PROCESSING_ID + " = ?",
                    new String[]{complain_no, process_id});
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }


    /***
     * Update engineer assembly of Complain
     */
    public void UPDATE_COMPLAIN_ASSEMBLY(Complain_processing processing, String complain_no, String process_id, Boolean IsUpdate) {
        // Same pattern as UPDATE_COMPLAIN_CAUSE: the assembly text is always written, and the
        // assembly image only when IsUpdate is true. Both keys must match for any row to change.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(ASSEMBLY, processing.getAssembly());
            if (IsUpdate) {
                values.put(ASSEMBLY_IMAGE, processing.getAssembly_image());
            }
            db.update(TABLE_COMPLAIN_PROCESSING,
                    values,
                    COMPLAINT_NO + " = ? AND " + PROCESSING_ID + " = ?",
                    new String[]{complain_no, process_id});
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    /***
     * Update engineer action taken of complaint
     */
    public void UPDATE_COMPLAIN_ACTION(Complain_processing processing, String complain_no, String process_id, Boolean IsUpdate) {
        // The action text is always written, and the action image only when IsUpdate is true. A
        // row is changed only if both complaint number and processing id match.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(ACTION_TAKEN, processing.getAction_taken());
            if (IsUpdate) {
                values.put(ACTION_IMAGE, processing.getAction_image());
            }
            db.update(TABLE_COMPLAIN_PROCESSING, values, COMPLAINT_NO + " = ? AND " + PROCESSING_ID + " = ?", new String[]{complain_no, process_id});
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    /***
     * Update engineer Remarks of Complaint
     */
    public void UPDATE_COMPLAIN_REMARKS(Complain_processing processing, String complain_no, String process_id) {
        // All four remark fields, including the attending engineer id, are overwritten together; a
        // null in the object clears the stored value.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(ENGINEER_REMARK, processing.getEngineer_remark());
            values.put(CUSTOMER_REMARK, processing.getCustomer_remark());
            values.put(HO_REMARK, processing.getHO_remark());
            values.put(ATTENDEN_ENGINEER_ID, processing.getAttenden_Engineer_Id());
            db.update(TABLE_COMPLAIN_PROCESSING, values, COMPLAINT_NO + " = ? AND " + PROCESSING_ID + " = ?", new String[]{complain_no, process_id});
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    /***
     * Update engineer Spares of Complaint
     */
    public void UPDATE_COMPLAIN_SPARE(Complain_processing cm, String complain_no, String process_id) {
        // Logs the two keys at error level before the update, which makes mismatched keys visible
        // when no row changes.
        Log.e(TAG, "complain_no:" + complain_no);
        Log.e(TAG, "processing_id:" + process_id);
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            // The four spare columns are overwritten together; other processing columns are left
            // alone.
            ContentValues values = new ContentValues();
            values.put(SPARE, cm.getSpare());
            values.put(SPARE_QUANTITY, cm.getSpare_quantity());
            values.put(SPARE_RETURNS, cm.getSpare_returns());
            values.put(SPARE_TYPE, cm.getSpare_type());
            db.update(TABLE_COMPLAIN_PROCESSING, values, COMPLAINT_NO + " = ? AND " + PROCESSING_ID + " = ?", new String[]{complain_no, process_id});
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    /***
     * Update engineer Expenses of Complaint
     */
    public void UPDATE_COMPLAIN_EXPANSES(Complain_processing cm, String complain_no, String process_id) {
        // Overwrites all seventeen expense columns, the fare, conveyance, lodging and
        // miscellaneous groups plus the description, in one update. A null field clears its
        // column.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(FARE_EXPANSES, cm.getFare_Expanses());
            values.put(FARE_EXPANSES_AMOUNT, cm.getFare_Expanses_amount());
            values.put(FARE_EXPANSES_IMAGE, cm.getFare_Expanses_image());
            values.put(FARE_EXPANSES_CAPTION, cm.getFare_Expanses_caption());
            values.put(CONVEY_EXPANSES, cm.getConvey_Expanses());
            values.put(CONVEY_EXPANSES_AMOUNT, cm.getConvey_Expanses_amount());
            values.put(CONVEY_EXPANSES_IMAGE, cm.getConvey_Expanses_image());
            values.put(CONVEY_EXPANSES_CAPTION, cm.getConvey_Expanses_caption());
            values.put(LODG_EXPANSES, cm.getLodg_Expanses());
            values.put(LODG_EXPANSES_AMOUNT, cm.getLodg_Expanses_amount());
            values.put(LODG_EXPANSES_IMAGE, cm.getLodg_Expanses_image());
            values.put(LODG_EXPANSES_CAPTION, cm.getLodg_Expanses_caption());
            values.put(MISC_EXPANSES, cm.getMisc_Expanses());
            values.put(MISC_EXPANSES_AMOUNT, cm.getMisc_Expanses_amount());
            values.put(MISC_EXPANSES_IMAGE, cm.getMisc_Expanses_image());
            values.put(MISC_EXPANSES_CAPTION, cm.getMisc_Expanses_Caption());
            values.put(EXPANSES_DEESCRIPTION, cm.getExpanses_Description());
            db.update(TABLE_COMPLAIN_PROCESSING, values, COMPLAINT_NO + " = ? AND " + PROCESSING_ID + " = ?", new String[]{complain_no, process_id});
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }


    /***
     * Update engineer Signature of complaint
     */
    public void UPDATE_COMPLAIN_SIGNATURE(Complain_processing cm, String complain_no, String process_id) {
        // Besides both signatures, this writes fragment_status, sync_status, reason and the
        // service charge fields. The sync_status written here decides whether getSyncData and the
        // path getters pick the row up afterwards.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(CUSTOMER_SIGNATURE, cm.getCustomer_Signature());
            values.put(EMPLOYEE_SIGNATURE, cm.getEmployee_Signature());

            values.put(FRAGMENT_STATUS, cm.getFragment_status());
            values.put(SYNC_STATUS, cm.getSync_status());
            values.put(REASON, cm.getReason());

            values.put(SERVICE_CHARGEABLE, cm.getService_chargeable());
            values.put(SERVICE_AMOUNT, cm.getService_amount());
            values.put(SERVICE_CHARGE_REMARK, cm.getService_charge_remark());

            db.update(TABLE_COMPLAIN_PROCESSING, values, COMPLAINT_NO + " = ? AND " + PROCESSING_ID + " = ?", new String[]{complain_no, process_id});
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }

    /***
     * Update engineer sync status
     *
     */
    public void UPDATE_SYNC_STATUS(Complain_processing cm, String complain_no, String process_id) {
        // Changes only sync_status of the row matching both keys, for example to 1 to queue it or
        // to another value to take it out of the sync set.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(SYNC_STATUS, cm.getSync_status());
            db.update(TABLE_COMPLAIN_PROCESSING, values, COMPLAINT_NO + " = ? AND " + PROCESSING_ID + " = ?", new String[]{complain_no, process_id});
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
    }


    /***
     * Getting cause of complain
     * Parameter: processing id
     */
    public Complain_processing getCauseData(String id) {
        // Looks up by processing_id alone. Columns are read by position, 0 for the cause and 1 for
        // its image, matching the SELECT list. No match returns an empty object rather than null.
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        Complain_processing Comp_proc = new Complain_processing();
        String selectQuery = "SELECT  " + CAUSE + "," + CAUSE_IMAGE + " FROM " + TABLE_COMPLAIN_PROCESSING + " WHERE " + PROCESSING_ID + "=?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{id});
        try {
            if (cursor.moveToFirst()) {
                do {
                    Comp_proc.setCause(cursor.getString(0));
                    Comp_proc.setCause_image(cursor.getString(1));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return Comp_proc;
    }

    /**
     *
     *Getting assembly of complaint
     * Parameter:processing id
     */
    public Complain_processing getAssemblyData(String id) {
        // Same as getCauseData for the assembly and its image: position 0 is the assembly text and
        // position 1 the image path.
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        Complain_processing Comp_proc = new Complain_processing();
        String selectQuery = "SELECT  " + ASSEMBLY + "," + ASSEMBLY_IMAGE + " FROM " + TABLE_COMPLAIN_PROCESSING + " WHERE " + PROCESSING_ID + "=?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{id});
        try {
            if (cursor.moveToFirst()) {
                do {
                    Comp_proc.setAssembly(cursor.getString(0));
                    Comp_proc.setAssembly_image(cursor.getString(1));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return Comp_proc;
    }

    /**
     *
     * Getting assembly name based on assembly id
     * parameter assembly id
     */
    public String getAssemblyName(String id) {
        // Returns the stored name for an assembly id, or "" when the id is unknown. Since
        // assembly_id is the key, at most one row matches.
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        String name = "";
        String selectQuery = "SELECT  " + ASSEMBLY_NAME + " FROM " + TABLE_ASSEMBLY_LIST + " WHERE " + ASSEMBLY_ID + "=?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{id});
        try {
            if (cursor.moveToFirst()) {
                do {
                    name = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return name;
    }

    /**
     * Getting action own complaint
     * Parameter: Processing id
     */
    public Complain_processing getActionData(String id) {
        // Reads the action text at position 0 and its image at position 1 for one processing id,
        // or returns an empty object when there is none.
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        Complain_processing Comp_proc = new Complain_processing();
        String selectQuery = "SELECT  " + ACTION_TAKEN + "," + ACTION_IMAGE + " FROM " + TABLE_COMPLAIN_PROCESSING + " WHERE " + PROCESSING_ID + "=?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{id});
        try {
            if (cursor.moveToFirst()) {
                do {
                    Comp_proc.setAction_taken(cursor.getString(0));
                    Comp_proc.setAction_image(cursor.getString(1));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return Comp_proc;
    }

    /**
     * Getting Remark complaint
     * Parameter: Processing id
     */
    public Complain_processing getRemarkData(String id) {
        // Positions follow the SELECT list: 0 engineer remark, 1 customer remark, 2 head-office
        // remark, 3 attending engineer id. Changing the list order would shift these.
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        Complain_processing Comp_proc = new Complain_processing();
        String selectQuery = "SELECT  " + ENGINEER_REMARK + "," + CUSTOMER_REMARK + "," + HO_REMARK + "," + ATTENDEN_ENGINEER_ID + " FROM " + TABLE_COMPLAIN_PROCESSING + " WHERE " + PROCESSING_ID + "=?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{id});
        try {
            if (cursor.moveToFirst()) {
                do {
                    Comp_proc.setEngineer_remark(cursor.getString(0));
                    Comp_proc.setCustomer_remark(cursor.getString(1));
                    Comp_proc.setHO_remark(cursor.getString(2));
                    Comp_proc.setAttenden_Engineer_Id(cursor.getString(3));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return Comp_proc;
    }

    /**
     *
     * Getting Spare Data based on processing id
     *
     */
    public Complain_processing getSpareData(String id) {
        // Unlike the other section getters, this reads the four spare columns by name, so their
        // order in the SELECT list doesn't matter.
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        Complain_processing Comp_proc = new Complain_processing();
        String selectQuery = "SELECT  " + SPARE + "," + SPARE_QUANTITY + "," + SPARE_RETURNS + "," + SPARE_TYPE +
                " FROM " + TABLE_COMPLAIN_PROCESSING + " WHERE " + PROCESSING_ID + "=?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{id});
        try {
            if (cursor.moveToFirst()) {
                do {
                    Comp_proc.setSpare((cursor.getString(cursor.getColumnIndex(SPARE))));
                    Comp_proc.setSpare_quantity((cursor.getString(cursor.getColumnIndex(SPARE_QUANTITY))));
                    Comp_proc.setSpare_returns((cursor.getString(cursor.getColumnIndex(SPARE_RETURNS))));
                    Comp_proc.setSpare_type((cursor.getString(cursor.getColumnIndex(SPARE_TYPE))));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return Comp_proc;
    }

    /**
     * Get all company List
     */
    public ArrayList<Company> GET_COMPANY_LIST() {

        // Reads columns by position in table order, 0 company_no, 1 company_id and 2 company_name,
        // which is the order handed to Company. Adding or reordering columns in
        // CREATE_COMPANY_TABLE would shift these.
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        ArrayList<Company> list = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_COMPANY_LIST;

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Company company = new Company(cursor.getString(0), cursor.getString(1), cursor.getString(2));
                    list.add(company);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return list;
    }

    /**
     * Get All category list
     */
    public ArrayList<Category> GET_CATEGORY_LIST() {

        // Positions follow the table definition: 0 category_no, 1 category_id, 2 category_name.
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        ArrayList<Category> c_list = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_CATEGORY_LIST;

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Category category = new Category();
                    category.setCategory_no(cursor.getString(0));
                    category.setCategory_id(cursor.getString(1));
                    category.setCategoryname(cursor.getString(2));
                    c_list.add(category);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return c_list;
    }

    /**
     * Get All mode of complain list
     */
    public ArrayList<Mode> GET_MODE_OF_COMPLAIN_LIST() {

        // Positions follow the table definition: 0 mode_no, 1 mode_id, 2 mode_name.
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        ArrayList<Mode> mode_list = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_MODE_OF_COMPLAIN_LIST;

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Mode m = new Mode();
                    m.setMode_no(cursor.getString(0));
                    m.setMode_id(cursor.getString(1));
                    m.setModename(cursor.getString(2));
                    mode_list.add(m);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return mode_list;
    }


    /**
     * Get All cause list
     */
    public ArrayList<Item> getCauseList() {

        // Position 0 is cause_id and position 1 cause_name. Status, model number, product id and
        // root cause id are in the row but left out of each Item.
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        ArrayList<Item> cause_list = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_CAUSE_LIST;

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Item c = new Item();
                    c.setItemID(cursor.getString(0));
                    c.setItemName(cursor.getString(1));
                    cause_list.add(c);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return cause_list;
    }

    /**
     * Get All Spare list
     */
    public ArrayList<Item> GET_SPARE_LIST() {

        // Each spare becomes an Item with id at position 0 and name at position 1; the list is
        // empty when the table is.
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        ArrayList<Item> spare_list = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_SPARE_LIST;

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Item c = new Item();
                    c.setItemID(cursor.getString(0));
                    c.setItemName(cursor.getString(1));
                    spare_list.add(c);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return spare_list;
    }

    /**
     * Get All Assembly list
     */
    public ArrayList<Item> GET_ASSEMBLY_LIST() {

        // Same mapping as GET_SPARE_LIST, read from the assembly table.
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        ArrayList<Item> assembly_list = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_ASSEMBLY_LIST;

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Item c = new Item();
                    c.setItemID(cursor.getString(0));
                    c.setItemName(cursor.getString(1));
                    assembly_list.add(c);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return assembly_list;
    }

    /**
     * Get All branches list
     */
    public ArrayList<Branch> GET_BRANCH_LIST() {

        // Positions 0 to 2 are branch_no, branch_id and branch_name, passed to Branch in that
        // order.
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        ArrayList<Branch> branch_list = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_BRANCH_LIST;

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Branch b = new Branch(cursor.getString(0), cursor.getString(1), cursor.getString(2));
                    branch_list.add(b);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return branch_list;
    }

    /**
     * Get All priority list
     */
    public ArrayList<Priority> GET_PRIORITY_LIST() {

        // Positions 0 to 2 are priority_no, priority_id and priority_name.
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        ArrayList<Priority> priority_list = new ArrayList<>();

        String selectQuery = "SELECT  * FROM " + TABLE_PRIORITY_LIST;

        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Priority p = new Priority();
                    p.setPriority_no(cursor.getString(0));
                    p.setPriority_id(cursor.getString(1));
                    p.setPriorityname(cursor.getString(2));
                    priority_list.add(p);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return priority_list;
    }

    /***
     * Getting All Complain based on status
     * Complain status will be assigned/pending/completed/rejected
     * Parameter: Complain status(assigned/pending/completed)
     */
    public ArrayList<Complaint> GetComplaintList(String status) {
        // Matches status with "=", which is exact and case-sensitive, unlike GetComplaintData's
        // LIKE, so "Pending" won't find rows stored as 'pending'. Only sixteen fields of each
        // Complaint are filled; the rest stay unset.
        ArrayList<Complaint> c_list = new ArrayList<>();
        String SELECT_COMPLAIN = "SELECT  * FROM " + TABLE_COMPLAIN + " WHERE "
                + COMPLAINT_STATUS + "= ?";

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        // A null status makes rawQuery throw, because bind arguments can't be null.
        Cursor cursor = db.rawQuery(SELECT_COMPLAIN, new String[]{status});
        try {
            if (cursor.moveToFirst()) {
                do {
                    Complaint c = new Complaint();
                    c.setComplain_no(cursor.getString(cursor.getColumnIndex(COMPLAINT_NO)));
                    c.setCategory_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_CATEGORY_ID)));
                    c.setCustomer_location(cursor.getString(cursor.getColumnIndex(COMPLAINT_CUSTOMER_LOCATION)));
                    c.setCreated_date(cursor.getString(cursor.getColumnIndex(COMPLAINT_CREATED_DATE)));
                    c.setPriority_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_PRIORITY_NAME)));
                    c.setCustomer_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_CUSTOMER_NAME)));
                    c.setMachine_no(cursor.getString(cursor.getColumnIndex(COMPLAINT_MACHINE_NO)));
                    c.setModel_no(cursor.getString(cursor.getColumnIndex(COMPLAINT_MODEL_NO)));
                    c.setComplainttype_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_COMPLAINTTYPE_NAME)));
                    c.setComplain_detail(cursor.getString(cursor.getColumnIndex(COMPLAINT_DETAILS)));
                    c.setStatus(cursor.getString(cursor.getColumnIndex(COMPLAINT_STATUS)));
                    c.setEngineer_Name(cursor.getString(cursor.getColumnIndex(COMPLAINT_ENGINEER_NAME)));
                    c.setEngineer_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_ENGINEER_ID)));
                    c.setBranch_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_BRANCH_NAME)));
                    c.setBranch_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_BRANCH_ID)));
                    c.setComp_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_COMPANY_ID)));
                    c_list.add(c);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return c_list;
    }

    /***
     * Getting All Supervisor Complain
     * Complain status will be assigned/pending/completed/rejected
     */
    public ArrayList<Complaint> GetSupervisorComplaint(String status) {
        // Same exact-match list as GetComplaintList, taken from tbl_complaint_supervisor, with the
        // same sixteen fields filled.
        ArrayList<Complaint> c_list = new ArrayList<>();
        String SELECT_COMPLAIN = "SELECT  * FROM " + TABLE_COMPLAIN_SUPERVISOR + " WHERE "
                + COMPLAINT_STATUS + "= ?";

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(SELECT_COMPLAIN, new String[]{status});
        try {
            if (cursor.moveToFirst()) {
                do {
                    Complaint c = new Complaint();
                    c.setComplain_no(cursor.getString(cursor.getColumnIndex(COMPLAINT_NO)));
                    c.setCategory_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_CATEGORY_ID)));
                    c.setCustomer_location(cursor.getString(cursor.getColumnIndex(COMPLAINT_CUSTOMER_LOCATION)));
                    c.setCreated_date(cursor.getString(cursor.getColumnIndex(COMPLAINT_CREATED_DATE)));
                    c.setPriority_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_PRIORITY_NAME)));
                    c.setCustomer_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_CUSTOMER_NAME)));
                    c.setMachine_no(cursor.getString(cursor.getColumnIndex(COMPLAINT_MACHINE_NO)));
                    c.setModel_no(cursor.getString(cursor.getColumnIndex(COMPLAINT_MODEL_NO)));
                    c.setComplainttype_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_COMPLAINTTYPE_NAME)));
                    c.setComplain_detail(cursor.getString(cursor.getColumnIndex(COMPLAINT_DETAILS)));
                    c.setStatus(cursor.getString(cursor.getColumnIndex(COMPLAINT_STATUS)));
                    c.setEngineer_Name(cursor.getString(cursor.getColumnIndex(COMPLAINT_ENGINEER_NAME)));
                    c.setEngineer_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_ENGINEER_ID)));
                    c.setBranch_name(cursor.getString(cursor.getColumnIndex(COMPLAINT_BRANCH_NAME)));
                    c.setBranch_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_BRANCH_ID)));
                    c.setComp_id(cursor.getString(cursor.getColumnIndex(COMPLAINT_COMPANY_ID)));
                    c_list.add(c);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return c_list;
    }

    /**
     * Fetch latest processing id of a complain
     */
    public String FETCH_PROCESINGID(String complain_no) {
        // Sorts the complaint's processing rows by id, highest first, and keeps one, so rows 7, 12
        // and 9 give "12". Column 0 of SELECT * is processing_id because it is declared first.
        // Returns null when the complaint has no processing row.
        String selectQuery = "SELECT * FROM " + TABLE_COMPLAIN_PROCESSING + " WHERE " + COMPLAINT_NO + " = ? Order By " + PROCESSING_ID + " DESC limit 1";
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        String Id = null;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{complain_no});
        try {
            if (cursor.moveToFirst()) {
                do {
                    Id = String.valueOf(cursor.getInt(0));
                } while (cursor.moveToNext());

            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return Id;
    }

    /**
     * Queries supervisor complains by category id and company id; returns an empty complain
     */
    public Complaint getDataSupervisor(String Category_id, String Company_id) {
        Complaint c = new Complaint();
        String SELECT_COMPLAIN_BY_NO_COMPANY = "SELECT  * FROM " + TABLE_COMPLAIN_SUPERVISOR + " WHERE "
                + COMPLAINT_CATEGORY_ID + "= ? and " + COMPLAINT_COMPANY_ID + "= ?";
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(SELECT_COMPLAIN_BY_NO_COMPANY, new String[]{Category_id, Company_id});
        try {
            if (cursor.moveToFirst()) {
                do {

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return c;
    }

    /**
     * Getting All company list
     */
    public ArrayList<Company> getCompanyList() {
        // Same read as GET_COMPANY_LIST, through a readable handle: columns by position 0 to 2, in
        // table order, one Company per row.
        ArrayList<Company> cmp_list = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_COMPANY_LIST, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Company cmp = new Company(cursor.getString(0), cursor.getString(1), cursor.getString(2));
                    cmp_list.add(cmp);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return cmp_list;
    }

    /**
     * Getting All branch list
     */
    public ArrayList<Branch> getBranchList() {
        // Same positional mapping as GET_BRANCH_LIST: branch_no, branch_id, branch_name.
        ArrayList<Branch> br_list = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_BRANCH_LIST, null);
        try {

            if (cursor.moveToFirst()) {
                do {
                    Branch br = new Branch(cursor.getString(0), cursor.getString(1), cursor.getString(2));
                    br_list.add(br);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return br_list;
    }

    /***
     * Getting complain Processing data
     * Parameter complain No and whether only rows without fragment status are wanted
     */
    public Complain_processing getProcessingData(String complain_no, boolean without_fragment_status) {
        // Filled by the loop below; if the query finds no row it is replaced by null, so unlike
        // the other getters this one can return null.
        Complain_processing Comp_proc = new Complain_processing();
        String SELECT_COMPLAIN_PROCESSING;
        // True limits the search to rows whose fragment_status is NULL; a row holding an empty
        // string isn't NULL and is skipped.
        if (without_fragment_status) {
            SELECT_COMPLAIN_PROCESSING = "SELECT  * FROM " + TABLE_COMPLAIN_PROCESSING + " WHERE "
                    + COMPLAINT_NO + "= ? AND " +
                    FRAGMENT_STATUS + " IS NULL";
        } else {
            SELECT_COMPLAIN_PROCESSING = "SELECT  * FROM " + TABLE_COMPLAIN_PROCESSING + " WHERE "
                    + COMPLAINT_NO + "= ?";
        }


        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(SELECT_COMPLAIN_PROCESSING, new String[]{complain_no});
        try {
            if (cursor.moveToFirst()) {
                // Each matching row overwrites every field, so with several processing rows for
                // one complaint the last one read is returned. Without ORDER BY, SQLite doesn't
                // promise which row that is.
                do {
                    Comp_proc.setProcessing_id((cursor.getString(cursor.getColumnIndex(PROCESSING_ID))));
                    Comp_proc.setComplaint_no((cursor.getString(cursor.getColumnIndex(COMPLAINT_NO))));
                    Comp_proc.setCategroy_id((cursor.getString(cursor.getColumnIndex(COMPLAINT_CATEGORY_ID))));
                    Comp_proc.setCompany_id((cursor.getString(cursor.getColumnIndex(COMPLAINT_COMPANY_ID))));
                    Comp_proc.setBranch_id((cursor.getString(cursor.getColumnIndex(COMPLAINT_BRANCH_ID))));
                    Comp_proc.setCause((cursor.getString(cursor.getColumnIndex(CAUSE))));
                    Comp_proc.setCause_image((cursor.getString(cursor.getColumnIndex(CAUSE_IMAGE))));
                    Comp_proc.setAssembly((cursor.getString(cursor.getColumnIndex(ASSEMBLY))));
                    Comp_proc.setAssembly_image((cursor.getString(cursor.getColumnIndex(ASSEMBLY_IMAGE))));
                    Comp_proc.setAction_taken((cursor.getString(cursor.getColumnIndex(ACTION_TAKEN))));
                    Comp_proc.setAction_image((cursor.getString(cursor.getColumnIndex(ACTION_IMAGE))));
                    Comp_proc.setCustomer_remark((cursor.getString(cursor.getColumnIndex(CUSTOMER_REMARK))));
                    Comp_proc.setEngineer_remark((cursor.getString(cursor.getColumnIndex(ENGINEER_REMARK))));
                    Comp_proc.setHO_remark((cursor.getString(cursor.getColumnIndex(HO_REMARK))));
                    Comp_proc.setAttenden_Engineer_Id((cursor.getString(cursor.getColumnIndex(ATTENDEN_ENGINEER_ID))));
                    Comp_proc.setSpare((cursor.getString(cursor.getColumnIndex(SPARE))));
                    Comp_proc.setSpare_quantity((cursor.getString(cursor.getColumnIndex(SPARE_QUANTITY))));
                    Comp_proc.setSpare_returns((cursor.getString(cursor.getColumnIndex(SPARE_RETURNS))));
                    Comp_proc.setSpare_type((cursor.getString(cursor.getColumnIndex(SPARE_TYPE))));
                    Comp_proc.setFare_Expanses((cursor.getString(cursor.getColumnIndex(FARE_EXPANSES))));
                    Comp_proc.setFare_Expanses_amount((cursor.getString(cursor.getColumnIndex(FARE_EXPANSES_AMOUNT))));
                    Comp_proc.setFare_Expanses_image((cursor.getString(cursor.getColumnIndex(FARE_EXPANSES_IMAGE))));
                    Comp_proc.setFare_Expanses_caption((cursor.getString(cursor.getColumnIndex(FARE_EXPANSES_CAPTION))));
                    Comp_proc.setConvey_Expanses((cursor.getString(cursor.getColumnIndex(CONVEY_EXPANSES))));
                    Comp_proc.setConvey_Expanses_amount((cursor.getString(cursor.getColumnIndex(CONVEY_EXPANSES_AMOUNT))));
                    Comp_proc.setConvey_Expanses_image((cursor.getString(cursor.getColumnIndex(CONVEY_EXPANSES_IMAGE))));
                    Comp_proc.setConvey_Expanses_caption((cursor.getString(cursor.getColumnIndex(CONVEY_EXPANSES_CAPTION))));
                    Comp_proc.setLodg_Expanses((cursor.getString(cursor.getColumnIndex(LODG_EXPANSES))));
                    Comp_proc.setLodg_Expanses_amount((cursor.getString(cursor.getColumnIndex(LODG_EXPANSES_AMOUNT))));
                    Comp_proc.setLodg_Expanses_image((cursor.getString(cursor.getColumnIndex(LODG_EXPANSES_IMAGE))));
                    Comp_proc.setLodg_Expanses_caption((cursor.getString(cursor.getColumnIndex(LODG_EXPANSES_CAPTION))));
                    Comp_proc.setMisc_Expanses((cursor.getString(cursor.getColumnIndex(MISC_EXPANSES))));
                    Comp_proc.setMisc_Expanses_amount((cursor.getString(cursor.getColumnIndex(MISC_EXPANSES_AMOUNT))));
                    Comp_proc.setMisc_Expanses_image((cursor.getString(cursor.getColumnIndex(MISC_EXPANSES_IMAGE))));
                    Comp_proc.setMisc_Expanses_Caption((cursor.getString(cursor.getColumnIndex(MISC_EXPANSES_CAPTION))));
                    Comp_proc.setExpanses_Description((cursor.getString(cursor.getColumnIndex(EXPANSES_DEESCRIPTION))));
                    Comp_proc.setCustomer_Signature((cursor.getString(cursor.getColumnIndex(CUSTOMER_SIGNATURE))));
                    Comp_proc.setEmployee_Signature((cursor.getString(cursor.getColumnIndex(EMPLOYEE_SIGNATURE))));

                    Comp_proc.setFragment_status((cursor.getString(cursor.getColumnIndex(FRAGMENT_STATUS))));

                    Comp_proc.setReason((cursor.getString(cursor.getColumnIndex(REASON))));
                    Comp_proc.setService_chargeable((cursor.getString(cursor.getColumnIndex(SERVICE_CHARGEABLE))));
                    Comp_proc.setService_amount((cursor.getString(cursor.getColumnIndex(SERVICE_AMOUNT))));
                    Comp_proc.setService_charge_remark((cursor.getString(cursor.getColumnIndex(SERVICE_CHARGE_REMARK))));
                    Comp_proc.setAtten_on((cursor.getString(cursor.getColumnIndex(ATTEND_ON))));
                } while (cursor.moveToNext());
            } else {
                Comp_proc = null;
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return Comp_proc;
    }

    /***
     * Getting All Complain Processing List which is to be sync to server
     * Marking complain processing sync_status will be 1
     */
    public ArrayList<Complain_processing> getSyncData() {
        // Builds one object per processing row whose sync_status is 1; the list is empty, not
        // null, when none qualify. Category, company, branch and attend_on are not copied into
        // these objects.
        ArrayList<Complain_processing> comp_pr_list = new ArrayList<>();
        // sync_status has TEXT affinity, so the literal 1 is compared as the text "1".
        String SELECT_COMPLAIN_PROCESSING = "SELECT  * FROM " + TABLE_COMPLAIN_PROCESSING + " WHERE " + SYNC_STATUS + " = 1";

        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        Cursor cursor = db.rawQuery(SELECT_COMPLAIN_PROCESSING, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    Complain_processing Comp_proc = new Complain_processing();
                    Comp_proc.setProcessing_id((cursor.getString(cursor.getColumnIndex(PROCESSING_ID))));
                    Comp_proc.setComplaint_no((cursor.getString(cursor.getColumnIndex(COMPLAINT_NO))));
                    Comp_proc.setCause((cursor.getString(cursor.getColumnIndex(CAUSE))));
                    Comp_proc.setCause_image((cursor.getString(cursor.getColumnIndex(CAUSE_IMAGE))));
                    Comp_proc.setAssembly((cursor.getString(cursor.getColumnIndex(ASSEMBLY))));
                    Comp_proc.setAssembly_image((cursor.getString(cursor.getColumnIndex(ASSEMBLY_IMAGE))));
                    Comp_proc.setAction_taken((cursor.getString(cursor.getColumnIndex(ACTION_TAKEN))));
                    Comp_proc.setAction_image((cursor.getString(cursor.getColumnIndex(ACTION_IMAGE))));
                    Comp_proc.setCustomer_remark((cursor.getString(cursor.getColumnIndex(CUSTOMER_REMARK))));
                    Comp_proc.setEngineer_remark((cursor.getString(cursor.getColumnIndex(ENGINEER_REMARK))));
                    Comp_proc.setHO_remark((cursor.getString(cursor.getColumnIndex(HO_REMARK))));
                    Comp_proc.setAttenden_Engineer_Id((cursor.getString(cursor.getColumnIndex(ATTENDEN_ENGINEER_ID))));
                    Comp_proc.setSpare((cursor.getString(cursor.getColumnIndex(SPARE))));
                    Comp_proc.setSpare_quantity((cursor.getString(cursor.getColumnIndex(SPARE_QUANTITY))));
                    Comp_proc.setSpare_returns((cursor.getString(cursor.getColumnIndex(SPARE_RETURNS))));
                    Comp_proc.setSpare_type((cursor.getString(cursor.getColumnIndex(SPARE_TYPE))));
                    Comp_proc.setFare_Expanses((cursor.getString(cursor.getColumnIndex(FARE_EXPANSES))));
                    Comp_proc.setFare_Expanses_amount((cursor.getString(cursor.getColumnIndex(FARE_EXPANSES_AMOUNT))));
                    Comp_proc.setFare_Expanses_image((cursor.getString(cursor.getColumnIndex(FARE_EXPANSES_IMAGE))));
                    Comp_proc.setFare_Expanses_caption((cursor.getString(cursor.getColumnIndex(FARE_EXPANSES_CAPTION))));
                    Comp_proc.setConvey_Expanses((cursor.getString(cursor.getColumnIndex(CONVEY_EXPANSES))));
                    Comp_proc.setConvey_Expanses_amount((cursor.getString(cursor.getColumnIndex(CONVEY_EXPANSES_AMOUNT))));
                    Comp_proc.setConvey_Expanses_image((cursor.getString(cursor.getColumnIndex(CONVEY_EXPANSES_IMAGE))));
                    Comp_proc.setConvey_Expanses_caption((cursor.getString(cursor.getColumnIndex(CONVEY_EXPANSES_CAPTION))));
                    Comp_proc.setLodg_Expanses((cursor.getString(cursor.getColumnIndex(LODG_EXPANSES))));
                    Comp_proc.setLodg_Expanses_amount((cursor.getString(cursor.getColumnIndex(LODG_EXPANSES_AMOUNT))));
                    Comp_proc.setLodg_Expanses_image((cursor.getString(cursor.getColumnIndex(LODG_EXPANSES_IMAGE))));
                    Comp_proc.setLodg_Expanses_caption((cursor.getString(cursor.getColumnIndex(LODG_EXPANSES_CAPTION))));
                    Comp_proc.setMisc_Expanses((cursor.getString(cursor.getColumnIndex(MISC_EXPANSES))));
                    Comp_proc.setMisc_Expanses_amount((cursor.getString(cursor.getColumnIndex(MISC_EXPANSES_AMOUNT))));
                    Comp_proc.setMisc_Expanses_image((cursor.getString(cursor.getColumnIndex(MISC_EXPANSES_IMAGE))));
                    Comp_proc.setMisc_Expanses_Caption((cursor.getString(cursor.getColumnIndex(MISC_EXPANSES_CAPTION))));
                    Comp_proc.setExpanses_Description((cursor.getString(cursor.getColumnIndex(EXPANSES_DEESCRIPTION))));
                    Comp_proc.setCustomer_Signature((cursor.getString(cursor.getColumnIndex(CUSTOMER_SIGNATURE))));
                    Comp_proc.setEmployee_Signature((cursor.getString(cursor.getColumnIndex(EMPLOYEE_SIGNATURE))));
                    Comp_proc.setFragment_status((cursor.getString(cursor.getColumnIndex(FRAGMENT_STATUS))));
                    Comp_proc.setReason((cursor.getString(cursor.getColumnIndex(REASON))));
                    Comp_proc.setService_chargeable((cursor.getString(cursor.getColumnIndex(SERVICE_CHARGEABLE))));
                    Comp_proc.setService_amount((cursor.getString(cursor.getColumnIndex(SERVICE_AMOUNT))));
                    Comp_proc.setService_charge_remark((cursor.getString(cursor.getColumnIndex(SERVICE_CHARGE_REMARK))));
                    comp_pr_list.add(Comp_proc);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return comp_pr_list;
    }

    /**
     * Get Category Id based on complain no
     */
    public String FetchComplain_id(String complaint_no) {
        // Returns the category_id of the engineer's complaint with this number, or null when there
        // is none. complaint_no is the key, so at most one row is read.
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        String selectQuery = "SELECT " + COMPLAINT_CATEGORY_ID + " FROM " +
                TABLE_COMPLAIN + " WHERE " + COMPLAINT_NO + "= ?";
        String cat_id = null;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{complaint_no});
        try {
            if (cursor.moveToFirst()) {
                do {
                    cat_id = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return cat_id;
    }

    /**
     * Get Category Id based on complain no in supervisor case
     */
    public String FetchComplain_supervisor_id(String complaint_no) {
        // Supervisor-table counterpart of FetchComplain_id, returning null for an unknown number.
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        String selectQuery = "SELECT " + COMPLAINT_CATEGORY_ID + " FROM " +
                TABLE_COMPLAIN_SUPERVISOR + " WHERE " + COMPLAINT_NO + "= ?";
        String cat_id = null;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{complaint_no});
        try {
            if (cursor.moveToFirst()) {
                do {
                    cat_id = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return cat_id;
    }

    /**
     * Get Branch name based on complain no
     */
    public String FetchBranch_id(String complaint_no) {
        // Returns the branch_name column, not branch_id, of the complaint with this number, or
        // null when the number is unknown.
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        String selectQuery = "SELECT " + COMPLAINT_BRANCH_NAME + " FROM " + TABLE_COMPLAIN + " WHERE " + COMPLAINT_NO + "= ?";
        String br_id = null;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{complaint_no});
        try {
            if (cursor.moveToFirst()) {
                do {
                    br_id = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return br_id;
    }

    /**
     * Get Branch name based on complain no in supervisor case
     */
    public String FetchBranch__supervisor_id(String complaint_no) {
        // Returns branch_name from the supervisor table for the given number, or null.
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        String selectQuery = "SELECT " + COMPLAINT_BRANCH_NAME + " FROM " + TABLE_COMPLAIN_SUPERVISOR + " WHERE " + COMPLAINT_NO + "= ?";
        String br_id = null;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{complaint_no});
        try {
            if (cursor.moveToFirst()) {
                do {
                    br_id = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return br_id;
    }

    /**
     * Get local complain numbers based on fragment status, comma separated
     */
    public String FetchComplain_no(String status) {
        // Joins the complaint numbers of every processing row whose fragment_status equals the
        // argument into one comma-separated string. Once comp_no passes Utility.isNotNull, later
        // numbers are appended after a comma. No matching row leaves the result null. A complaint
        // with several matching rows appears once per row.
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        String selectQuery = "SELECT " + COMPLAINT_NO + " FROM " + TABLE_COMPLAIN_PROCESSING + " WHERE " + FRAGMENT_STATUS + "= ?";
        String comp_no = null;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{status});
        try {
            if (cursor.moveToFirst()) {
                do {
                    if (Utility.isNotNull(comp_no)) {
                        comp_no = comp_no + "," + cursor.getString(0);
                    } else {
                        comp_no = cursor.getString(0);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return comp_no;
    }

    /**
     * Get Company Id based on complain no
     */
    public String FetchCompany_id(String complaint_no) {
        // Returns the comp_id of the engineer's complaint with this number, or null when none is
        // stored.
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        String selectQuery = "SELECT " + COMPLAINT_COMPANY_ID + " FROM " +
                TABLE_COMPLAIN + " WHERE " + COMPLAINT_NO + "= ?";
        String cmp_id = null;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{complaint_no});
        try {
            if (cursor.moveToFirst()) {
                do {
                    cmp_id = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return cmp_id;
    }

    /**
     * Get Company Id based on complain no in supervisor case
     */
    public String FetchCompany_id_Supervisor(String complaint_no) {
        // Returns comp_id from the supervisor table for the given number, or null.
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        String selectQuery = "SELECT " + COMPLAINT_COMPANY_ID + " FROM " +
                TABLE_COMPLAIN_SUPERVISOR + " WHERE " + COMPLAINT_NO + "= ?";
        String cmp_id = null;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{complaint_no});
        try {
            if (cursor.moveToFirst()) {
                do {
                    cmp_id = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return cmp_id;
    }

    /**
     * Get Company Id based on category id
     */
    public String FetchCompany(String category_id) {
        // category_id isn't unique, so several complaints can match; the company id of the last
        // row read is returned, or null when none match.
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        String selectQuery = "SELECT " + COMPLAINT_COMPANY_ID + " FROM " +
                TABLE_COMPLAIN + " WHERE " + COMPLAINT_CATEGORY_ID + "= ?";
        String cmp_id = null;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{category_id});
        try {
            if (cursor.moveToFirst()) {
                do {
                    cmp_id = cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return cmp_id;
    }

    /***
     * Get all cause image paths of records to be synced, comma separated
     */
    public String getCausePath() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        // Only rows queued for sync contribute. With cause images a.jpg and b.jpg the result is
        // "a.jpg,b.jpg"; with no such rows it stays "".
        String selectQuery = "SELECT " + CAUSE_IMAGE + " FROM " + TABLE_COMPLAIN_PROCESSING + " WHERE " + SYNC_STATUS + "= 1";
        String cause_path = "";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // An empty (or null, from a row with no image) value means no path has been
                    // added yet, so the next path goes in without a leading comma.
                    if (cause_path == null || cause_path.equalsIgnoreCase("")) {
                        cause_path = cursor.getString(0);
                    } else {
                        cause_path = cause_path + "," + cursor.getString(0);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return cause_path;
    }

    /**
     * Get all assembly image paths of records to be synced, comma separated
     */
    public String getAssemblyPath() {
        // Joins the assembly image paths of rows queued for sync with commas, starting from "". If
        // the last value taken in the first branch comes from a NULL column, the method returns
        // null, so callers can get null as well as "".
        SQLiteDatabase db = this.getWritableDatabase();

        // Unlike getCausePath, no transaction is opened here; the query runs directly on the
        // handle, which is closed in the finally block.
        String selectQuery = "SELECT " + ASSEMBLY_IMAGE + " FROM " + TABLE_COMPLAIN_PROCESSING + " WHERE " + SYNC_STATUS + "= 1";
        String assembly_path = "";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    if (assembly_path == null || assembly_path.equalsIgnoreCase("")) {
                        assembly_path = cursor.getString(0);
                    } else {
                        assembly_path = assembly_path + "," + cursor.getString(0);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.close();
        }
        return assembly_path;
    }

    /**
     * Get all action image paths of records to be synced, comma separated
     */
    public String getActionPath() {
        // Same joining as getAssemblyPath, over action images of rows with sync_status 1; two rows
        // with x.png and y.png give "x.png,y.png".
        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT " + ACTION_IMAGE + " FROM " + TABLE_COMPLAIN_PROCESSING + " WHERE " + SYNC_STATUS + "= 1";
        String action_path = "";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    if (action_path == null || action_path.equalsIgnoreCase("")) {
                        action_path = cursor.getString(0);
                    } else {
                        action_path = action_path + "," + cursor.getString(0);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.close();
        }
        return action_path;
    }

    /**
     * Get all misc expenses image paths of records to be synced, comma separated
     */
    public String getExpansesPath() {
        // Collects only the miscellaneous expense images; the fare, conveyance and lodging images
        // aren't included.
        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT " + MISC_EXPANSES_IMAGE + " FROM " + TABLE_COMPLAIN_PROCESSING + " WHERE " + SYNC_STATUS + "= 1";
        String expanses_path = "";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    if (expanses_path == null || expanses_path.equalsIgnoreCase("")) {
                        expanses_path = cursor.getString(0);
                    } else {
                        expanses_path = expanses_path + "," + cursor.getString(0);
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.close();
        }
        return expanses_path;
    }

    /***
     * Update complain status on the basis of complain id (the category_id column) and company id
     * complain status will be assigned/pending/completed/decline
     */
    public void updatecomplain(String complain_id, String comp_status, String cmp_id, String branch_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {

            // The status text is compared without regard to case. "pending" and "completed" are
            // stored as is, while "rejected" and any other text, including "assigned", store
            // 'decline'. Every complaint sharing that category and company changes, not just one.
            // A null status throws before any SQL runs, and the finally block still closes the
            // database.
            if (comp_status.equalsIgnoreCase("pending")) {
                // The new status is a literal in the SQL. Only the category id and the
                // company id are bound, so both must match for a row to change.
                String strSQL = "UPDATE  " + TABLE_COMPLAIN + " SET " + COMPLAINT_STATUS + "='pending'" + " WHERE " + COMPLAINT_CATEGORY_ID + "= ?" + " and " + COMPLAINT_COMPANY_ID + "= ?";
                db.execSQL(strSQL, new Object[]{complain_id, cmp_id});
            } else if (comp_status.equalsIgnoreCase("completed")) {
                String strSQL = "UPDATE  " + TABLE_COMPLAIN + " SET " + COMPLAINT_STATUS + "='completed'" + " WHERE " + COMPLAINT_CATEGORY_ID + "= ?" + " and " + COMPLAINT_COMPANY_ID + "= ?";
                db.execSQL(strSQL, new Object[]{complain_id, cmp_id});
            } else if (comp_status.equalsIgnoreCase("rejected")) {
                String strSQL = "UPDATE  " + TABLE_COMPLAIN + " SET " + COMPLAINT_STATUS + "='decline'" + " WHERE " + COMPLAINT_CATEGORY_ID + "= ?" + " and " + COMPLAINT_COMPANY_ID + "= ?";
                db.execSQL(strSQL, new Object[]{complain_id, cmp_id});
            } else {
                String strSQL = "UPDATE  " + TABLE_COMPLAIN + " SET " + COMPLAINT_STATUS + "='decline'" + " WHERE " + COMPLAINT_CATEGORY_ID + "= ?" + " and " + COMPLAINT_COMPANY_ID + "= ?";
                db.execSQL(strSQL, new Object[]{complain_id, cmp_id});
            }
        } finally {
            db.close();
        }
    }

    /***
     * Update complain status on the basis of complain id (the category_id column) and company id
     * complain status will be assigned/pending/completed/decline
     */
    public void updatecomplain_SuperVisor(String complain_id, String comp_status, String cmp_id, String branch_id) {
        // Same status mapping as updatecomplain, applied to the supervisor table: pending and
        // completed are kept, anything else becomes 'decline'.
        SQLiteDatabase db = this.getWritableDatabase();
        try {

            // The new status is a literal in each statement; only the category id and company id
            // are bound, so both must match for a row to change.
            if (comp_status.equalsIgnoreCase("pending")) {
                String strSQL = "UPDATE  " + TABLE_COMPLAIN_SUPERVISOR + " SET " + COMPLAINT_STATUS + "='pending'" + " WHERE " + COMPLAINT_CATEGORY_ID + "= ?" + " and " + COMPLAINT_COMPANY_ID + "= ?";
                db.execSQL(strSQL, new Object[]{complain_id, cmp_id});
            } else if (comp_status.equalsIgnoreCase("completed")) {
                String strSQL = "UPDATE  " + TABLE_COMPLAIN_SUPERVISOR + " SET " + COMPLAINT_STATUS + "='completed'" + " WHERE " + COMPLAINT_CATEGORY_ID + "= ?" + " and " + COMPLAINT_COMPANY_ID + "= ?";
                db.execSQL(strSQL, new Object[]{complain_id, cmp_id});
            } else if (comp_status.equalsIgnoreCase("rejected")) {
                String strSQL = "UPDATE  " + TABLE_COMPLAIN_SUPERVISOR + " SET " + COMPLAINT_STATUS + "='decline'" + " WHERE " + COMPLAINT_CATEGORY_ID + "= ?" + " and " + COMPLAINT_COMPANY_ID + "= ?";
                db.execSQL(strSQL, new Object[]{complain_id, cmp_id});
            } else {
                String strSQL = "UPDATE  " + TABLE_COMPLAIN_SUPERVISOR + " SET " + COMPLAINT_STATUS + "='decline'" + " WHERE " + COMPLAINT_CATEGORY_ID + "= ?" + " and " + COMPLAINT_COMPANY_ID + "= ?";
                db.execSQL(strSQL, new Object[]{complain_id, cmp_id});
            }
        } finally {
            db.close();
        }
    }

    /***
     * Update complain processing table on the basis of processing id
     * sync_status will be set to 0.
     */
    public void updateSyncComplain(String max_id) {
        // Writes 0 to sync_status of one processing row, which removes it from getSyncData,
        // GET_COMPLAIN_PROCESSING and the path getters while keeping the row itself. An id with no
        // row changes nothing.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String strSQL = "UPDATE  " + TABLE_COMPLAIN_PROCESSING + " SET " + SYNC_STATUS + " = 0" + " WHERE " + PROCESSING_ID + "= ?";
            db.execSQL(strSQL, new Object[]{max_id});
        } finally {
            db.close();
        }
    }

    /***
     * delete decline complain from complain table based on the complain status
     * complain status will be assigned/pending/completed/reject/decline. this method delete all complain with decline status
     */
    public void deleteRejectedComplain(String value) {
        // Does nothing unless the argument equals "decline" ignoring case. The argument itself is
        // bound in the IN list, so the rows deleted are those whose status equals the text passed
        // in.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            if (value.equalsIgnoreCase("decline")) {
                db.execSQL("DELETE FROM " + TABLE_COMPLAIN + " WHERE " + COMPLAINT_STATUS + " IN (?)",
                        new Object[]{value});
            }
        } finally {
            db.close();
        }
    }

    /***
     * This Method is used to delete all local tables
     */
    public void dropDatabase() {
        // Empties fourteen tables while keeping their structure; tbl_root_cause isn't among them
        // and is cleared by dropRootCauseOfComplain. Each DELETE runs on its own, so if one
        // throws, the tables already emptied stay empty.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM  " + TABLE_COMPLAIN);
            db.execSQL("DELETE FROM  " + TABLE_COMPLAIN_SUPERVISOR);
            db.execSQL("DELETE FROM " + TABLE_COMPLAIN_PROCESSING);
            db.execSQL("DELETE FROM " + TABLE_COMPANY_LIST);
            db.execSQL("DELETE FROM " + TABLE_CAUSE_LIST);
            db.execSQL("DELETE FROM " + TABLE_SPARE_LIST);
            db.execSQL("DELETE FROM " + TABLE_ASSEMBLY_LIST);
            db.execSQL("DELETE FROM " + TABLE_ACTION_LIST);
            db.execSQL("DELETE FROM " + TABLE_CATEGORY_LIST);
            db.execSQL("DELETE FROM " + TABLE_MODE_OF_COMPLAIN_LIST);
            db.execSQL("DELETE FROM " + TABLE_BRANCH_LIST);
            db.execSQL("DELETE FROM " + TABLE_PRIORITY_LIST);
            db.execSQL("DELETE FROM " + TABLE_NEW_COMPLAINT_INWARD);
            db.execSQL("DELETE FROM " + TABLE_ENGINEER_LIST);
        } finally {
            db.close();
        }
    }

    /***
     * This Method is used to delete only Complain Table
     */
    public void dropComplain() {
        // Clears only the engineer's complaint table; processing rows that refer to those
        // complaints are kept.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM  " + TABLE_COMPLAIN);
        } finally {
            db.close();
        }
    }

    /***
     * This Method is used to delete unused complain processing
     */
    public void dropUnusedAction() {
        // Deletes processing rows whose sync_status is the empty string. Rows where it is NULL
        // remain, because NULL never equals ''.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM " + TABLE_COMPLAIN_PROCESSING + " WHERE " + SYNC_STATUS + "= ''");
        } finally {
            db.close();
        }
    }

    /***
     * This Method is used to delete only Complain Supervisor Table
     */
    public void dropComplainSupervisor() {
        // Clears only the supervisor complaint table; the engineer's complaints are untouched.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM  " + TABLE_COMPLAIN_SUPERVISOR);
        } finally {
            db.close();
        }
    }

    /***
     * This Method is used to delete only Cause Of Complain Table
     */
    public void dropCauseOfComplain() {
        // Empties tbl_cause; the root cause table is cleared separately.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM  " + TABLE_CAUSE_LIST);
        } finally {
            db.close();
        }
    }

    /***
     * This Method is used to delete only Root Cause Of Complain Table
     */
    public void dropRootCauseOfComplain() {
        // The only method here that empties tbl_root_cause, since dropDatabase skips it.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM  " + TABLE_ROOT_CAUSE_LIST);
        } finally {
            db.close();
        }
    }

    /***
     * This Method is used to delete only Attend Engineer Of Complaints
     */
    public void dropAttendEngineer() {
        // Empties the engineer lookup, after which getEngineerName returns "" for every id.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM  " + TABLE_ENGINEER_LIST);
        } finally {
            db.close();
        }
    }

    /***
     * This Method is used to delete category list table
     */
    public void dropCategory() {
        // Clearing categories lets INSERT_CATEGORY_LIST store the same category numbers again
        // without conflict failures.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM  " + TABLE_CATEGORY_LIST);
        } finally {
            db.close();
        }
    }

    /***
     * This Method is used to delete mode of complain table
     */
    public void dropMode_of_complain() {
        // Clearing modes lets the same mode numbers be inserted again.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM  " + TABLE_MODE_OF_COMPLAIN_LIST);
        } finally {
            db.close();
        }
    }

    /***
     * This Method is used to delete priority list table
     */
    public void dropPriority() {
        // Clearing priorities lets the same priority numbers be inserted again.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM  " + TABLE_PRIORITY_LIST);
        } finally {
            db.close();
        }
    }

    /***
     * This Method is used to delete only Company Table
     */
    public void dropCompany() {
        // Clearing companies before INSERT_COMPANY_LIST avoids a second copy of each company.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM  " + TABLE_COMPANY_LIST);
        } finally {
            db.close();
        }
    }

    /***
     * This Method is used to delete only Branch Table
     */
    public void dropBranch() {
        // Clearing branches before INSERT_BRANCH_LIST avoids appending duplicates.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM  " + TABLE_BRANCH_LIST);
        } finally {
            db.close();
        }
    }

    /***
     * This Method is used to delete only Assembly Table
     */
    public void dropAssembly() {
        // Empties the assembly table, after which getAssemblyName returns "" for every id.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM  " + TABLE_ASSEMBLY_LIST);
        } finally {
            db.close();
        }
    }

    /***
     * This Method is used to delete only spare Table
     */
    public void dropSpare() {
        // Empties the spare table, after which getSelectedSpareList returns null for every id.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.execSQL("DELETE FROM  " + TABLE_SPARE_LIST);
        } finally {
            db.close();
        }
    }

    /***
     * adding Root Cause
     */
    public void INSERT_ROOT_CAUSE(List<RootCause> root_causes) {

        // No transaction is used, so each insert commits on its own. An exception for one item is
        // printed and the loop moves on to the next. root_cause_id replaces on conflict, so an id
        // already stored gets the new name.
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < root_causes.size(); i++) {
            try {

                ContentValues values = new ContentValues();
                // The RootCause fields are read directly rather than through getters.
                values.put(ROOT_CAUSE_ID, root_causes.get(i).complain_cause_id);
                values.put(ROOT_CAUSE_NAME, root_causes.get(i).complaincause_name);
                db.insert(TABLE_ROOT_CAUSE_LIST, null, values);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        db.close();
    }

    /**
     * This method is used to get latest root cause list
     *
     * @return List<RootCause>
     */
    public List<RootCause> GET_ROOT_CAUSE() {

        // query with every argument null is the same as SELECT * on the table, returning rows in
        // table order; an empty table gives an empty list.
        SQLiteDatabase db = this.getWritableDatabase();
        List<RootCause> root_causes = new ArrayList<>();
        Cursor cursor = db.query(TABLE_ROOT_CAUSE_LIST, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                RootCause root_c = new RootCause();
                root_c.setComplain_cause_id(cursor.getString(cursor.getColumnIndex(ROOT_CAUSE_ID)));
                root_c.setComplaincause_name(cursor.getString(cursor.getColumnIndex(ROOT_CAUSE_NAME)));

                root_causes.add(root_c);
            } while (cursor.moveToNext());
        }
        db.close();
        return root_causes;
    }

    /***
     * This method is used to get the spare name for a spare id
     * @return String spare name
     */
    public String getSelectedSpareList(String spare_id) {

        // Returns the name stored for a spare id, or null when the id is unknown. spare_id is the
        // key, so at most one row matches.
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();
        String selectQuery = "SELECT " + SPARE_NAME + " FROM " + TABLE_SPARE_LIST + " WHERE " + SPARE_ID + "= ?";
        String spare = null;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{spare_id});
        try {
            if (cursor.moveToFirst()) {
                do {
                    spare = cursor.getString(0);

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return spare;
    }


}
