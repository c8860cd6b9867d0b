/*
 * Collects the spares used on a complaint: three fixed rows (bolt, filter, ring) and any number of
 * added rows, each with a spare name typed against a suggestion list, a quantity, a type spinner
 * and a return checkbox. onCreateView builds the rows, then fills list_of_spare either from a
 * network call that refreshes a local database cache or, when offline, from that cache.
 * setSpareIfNotNull then writes spares saved earlier on the processing record back into the rows.
 * The add button and setSpareIfNotNull share count and the et_all_custom lists, which tag added
 * rows 1..count. On Next the next fragment is committed and ADD_TO_DATABASE turns the rows into
 * parallel comma-separated strings saved on the record, with list positions going to preferences.
 */
package com.nt.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.Toast;

import com.nt.Adapter.CustomAdapterItem;
import com.nt.Adapter.CustomAdapterSpareType_List;
import com.nt.Adapter.CustomAdapterSparelist;
import com.nt.Common.MessageUtils;
import com.nt.Common.Prefrences;
import com.nt.Common.Utility;
import com.nt.ComplaintActionActivity;
import com.nt.Database.DatabaseHandler;
import com.nt.Object.Complain_processing;
import com.nt.Object.Item;
import com.nt.fts.R;
import com.nt.ws.FTSInterface;
import com.nt.ws.Request.RequestCASList;
import com.nt.ws.Response.ResponseCASList;
import com.nt.ws.RestApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Complaint_spares extends Fragment {
  private static final String TAG = "Complain_spare";
  private View rootView;
  /**
   * Read from the fragment arguments in onCreate and passed on unchanged to the next fragment on
   * Next; the empty defaults remain only if reading the arguments throws first.
   */
  private String strComplaintId = "", strCompanyId = "", strBranchId = "";
  /**
   * Spare items from the local cache, filled in onCreateView when offline or in the network
   * callback; its order defines the positions saved by ADD_TO_DATABASE, and typed names are
   * matched against its item names.
   */
  private ArrayList<Item> list_of_spare = new ArrayList<>();
  /**
   * Choices shared by every type spinner; index 0 is a placeholder, which ADD_TO_DATABASE saves as
   * "0" instead of its text.
   */
  private ArrayList<String> list_of_spare_type = new ArrayList<>();
  private CustomAdapterItem customAdapterItem;
  private Spinner sp_spare_type_bolt, sp_spare_type_filter, sp_spare_type_ring, custom_spare_type;
  private LinearLayout mainlayout, customlayout;
  private Complain_processing complain_processing;
  private AutoCompleteTextView sp_bolt, sp_filter, sp_ring;
  private Prefrences mPrefrences;
  /**
   * Number of added rows, which carry view tags 1..count set either by the add button or by
   * setSpareIfNotNull for restored rows.
   */
  private int count = 0;
  private EditText custom_spare_quantity;
  private EditText et_bolt, et_filter, et_ring;
  private CheckBox cb_bolt, cb_filter, cb_ring, custom_checkbox;
  private Boolean isCallSetSpare = false;
  /**
   * Comma-separated values read from the processing record in onCreateView, used by
   * setSpareIfNotNull to refill the rows.
   */
  private String stored_spare, stored_spare_quantity, stored_spare_returns;
  private String strProcessingId;
  private AutoCompleteTextView custom_spinner;
  /**
   * Quantity fields of added rows in tag order, so index count - 1 is the newest row; the add
   * button checks that field before it allows another row.
   */
  private ArrayList<EditText> et_all_custom = new ArrayList();
  private ArrayList<AutoCompleteTextView> sp_all_custom = new ArrayList();
  private ArrayList<CheckBox> cb_all_custom = new ArrayList();
  private ArrayList<Spinner> sp_spare_type = new ArrayList();
  private DatabaseHandler mDatabase;
  /**
   * One loader shared by the offline cache read and the network request.
   */
  private ProgressDialog mLoader;

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    getActivity().setTitle(R.string.title_fragment_complain_spares);
    try {
      System.gc();
      // Order matters: position 0 is the placeholder that every save tests with
      // getSelectedItemPosition() != 0.
      list_of_spare_type.add("Select...");
      list_of_spare_type.add("Chargable");
      list_of_spare_type.add("FOC");
      list_of_spare_type.add("Customer End");
      mDatabase = new DatabaseHandler(getActivity());
      mPrefrences = new Prefrences(getActivity());


      // These four keys must be present; Bundle.getString gives null for a missing one. The same
      // keys are handed on to the expenses fragment on Next.
      strComplaintId = getArguments().getString("Complain_id");
      strProcessingId = getArguments().getString("Processing_id");
      strCompanyId = getArguments().getString("Company_id");
      strBranchId = getArguments().getString("Branch_id");
      // The processing record whose spare fields are shown here; onCreateView reads its stored
      // strings and ADD_TO_DATABASE writes new ones back onto it.
      complain_processing = mDatabase.getProcessingData(strComplaintId, true);

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    ((ComplaintActionActivity) getActivity()).setToolbarTitle(R.string.title_fragment_complain_spares);
    rootView = inflater.inflate(R.layout.fragment_complaint_spares, container, false);
    try {
      // Not added to the screen; it only serves as the parent passed to inflate(..., false) for
      // added rows, so each row's root gets layout params of that parent type.
      customlayout = (LinearLayout) inflater.inflate(R.layout.row_custom_layout_spares, container, false);
      mainlayout = rootView.findViewById(R.id.mainlayout);
      sp_bolt = rootView.findViewById(R.id.sp_bolt);
      sp_filter = rootView.findViewById(R.id.sp_filter);
      sp_ring = rootView.findViewById(R.id.sp_ring);
      // Suggestions appear after one typed character, and the dropdown spans the full width.
      sp_bolt.setThreshold(1);
      sp_filter.setThreshold(1);
      sp_ring.setThreshold(1);
      sp_bolt.setDropDownWidth(ListPopupWindow.MATCH_PARENT);
      sp_filter.setDropDownWidth(ListPopupWindow.MATCH_PARENT);
      sp_ring.setDropDownWidth(ListPopupWindow.MATCH_PARENT);
      et_bolt = rootView.findViewById(R.id.et_bolt);
      et_filter = rootView.findViewById(R.id.et_filter);
      et_ring = rootView.findViewById(R.id.et_ring);
      cb_bolt = rootView.findViewById(R.id.cb_bolt);
      cb_filter = rootView.findViewById(R.id.cb_filter);
      cb_ring = rootView.findViewById(R.id.cb_ring);
      sp_spare_type_bolt = rootView.findViewById(R.id.sp_spares_type_bolt);
      sp_spare_type_filter = rootView.findViewById(R.id.sp_spares_type_filter);
      sp_spare_type_ring = rootView.findViewById(R.id.sp_spares_type_ring);
      FloatingActionButton FAB_add = rootView.findViewById(R.id.floatingButton);
      Button btn_cancel = rootView.findViewById(R.id.btn_cancel);
      Button btn_next = rootView.findViewById(R.id.btn_next);

      // A view made again (Back from the next step) starts with no added rows.
      count = 0;
      et_all_custom.clear();
      // Ids, quantities and return flags saved earlier, one comma-separated value per row in row
      // order.
      stored_spare = complain_processing.getSpare();
      stored_spare_quantity = complain_processing.getSpare_quantity();
      stored_spare_returns = complain_processing.getSpare_returns();
      // Online, the list and adapter are set when the callback fires, so customAdapterItem may
      // still be null when it is attached to the three fields below. Offline, the cached list is
      // read and the stored spares are put back into the rows right away.
      if (Utility.isOnline(getActivity())) {
        callSpares();
      } else {

        showProgressDialog();
        list_of_spare = mDatabase.GET_SPARE_LIST();
        customAdapterItem = new CustomAdapterItem(getActivity(), list_of_spare);
        if (Utility.isNotNull(stored_spare))
          setSpareIfNotNull();
        dismissProgressDialog();
      }
      sp_bolt.setAdapter(customAdapterItem);
      sp_filter.setAdapter(customAdapterItem);
      sp_ring.setAdapter(customAdapterItem);

      // Each spinner gets its own adapter instance over the shared type list.
      sp_spare_type_bolt.setAdapter(new CustomAdapterSpareType_List(getActivity(), list_of_spare_type));
      sp_spare_type_filter.setAdapter(new CustomAdapterSpareType_List(getActivity(), list_of_spare_type));
      sp_spare_type_ring.setAdapter(new CustomAdapterSpareType_List(getActivity(), list_of_spare_type));

      FAB_add.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          // The row is inflated with customlayout as parent only for layout params; it is added to
          // mainlayout below only if the checks pass, otherwise it is dropped.
          @SuppressLint("InflateParams")
          final View addView = getActivity().getLayoutInflater().inflate(R.layout.row_custom_layout_spares, customlayout, false);
          custom_spinner = addView.findViewById(R.id.custom_sparespinner);
          // Uses the adapter current at click time, so rows added after the network callback see
          // the refreshed list.
          custom_spinner.setAdapter(customAdapterItem);
          custom_spinner.setThreshold(1);
          custom_spinner.setDropDownWidth(ListPopupWindow.MATCH_PARENT);
          custom_spare_quantity = addView.findViewById(R.id.custom_textquantity);
          custom_checkbox = addView.findViewById(R.id.custom_spare_returns);
          custom_spare_type = addView.findViewById(R.id.custom_spares_type);
          custom_spare_type.setAdapter(new CustomAdapterSpareType_List(getActivity(), list_of_spare_type));
          // With added rows present, only the newest one's quantity is checked; with none, all
          // three fixed quantities must be filled. Example: bolt 2, filter 1, ring empty gives the
          // fill_spare toast and no row.
          if (count >= 1) {
            if (Utility.isNotNull(et_all_custom.get(count - 1).getText().toString())) {
              // previous custom quantity is filled, so another row may be added
              count++;
              // The tag equals the new count, so tags stay 1..count with no gaps, which the
              // findViewWithTag loop in ADD_TO_DATABASE relies on.
              addView.setTag(count);
              mainlayout.addView(addView);

              et_all_custom.add(custom_spare_quantity);
              sp_all_custom.add(custom_spinner);
              sp_spare_type.add(custom_spare_type);
              cb_all_custom.add(custom_checkbox);
            } else {
              Toast.makeText(getActivity(), R.string.fill_spare, Toast.LENGTH_LONG).show();
            }
          } else if (Utility.isNotNull(et_bolt.getText().toString())
              && Utility.isNotNull(et_filter.getText().toString())
              && Utility.isNotNull(et_ring.getText().toString())) {
            count++;
            addView.setTag(count);
            mainlayout.addView(addView);

            et_all_custom.add(custom_spare_quantity);
            sp_all_custom.add(custom_spinner);
            sp_spare_type.add(custom_spare_type);
            cb_all_custom.add(custom_checkbox);
          } else {
            Toast.makeText(getActivity(), R.string.fill_spare, Toast.LENGTH_LONG).show();
          }


        }
      });


      btn_cancel.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          // The keyboard is hidden before the activity is asked to close.
          Utility.hideKeyboard(getActivity(), sp_bolt);
          ((ComplaintActionActivity) getActivity()).closeActivity();
        }
      });


      btn_next.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          Utility.hideKeyboard(getActivity(), sp_bolt);
          // The next fragment replaces this one in the same container (getId()) and goes on the
          // back stack, so Back brings this step back with a new view.
          FragmentManager fragmentManager = getFragmentManager();
          FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
          Fragment fragment = new Fragment_Complaint_expenses();
          Bundle arg = new Bundle();
          arg.putString("Complain_id", strComplaintId);
          arg.putString("Company_id", strCompanyId);
          arg.putString("Branch_id", strBranchId);
          arg.putString("Processing_id", strProcessingId);
          fragment.setArguments(arg);
          fragmentTransaction.replace(getId(), fragment);
          fragmentTransaction.addToBackStack(null);
          // commit() only schedules the transaction, so this fragment's views are still in place
          // when ADD_TO_DATABASE reads them right after.
          fragmentTransaction.commit();
          isCallSetSpare = true;
          // Saves the rows onto the processing record each time Next is pressed.
          ADD_TO_DATABASE();
          InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(et_bolt.getWindowToken(), 0);
        }
      });

    } catch (Exception e) {
      e.printStackTrace();
    }
    return rootView;
  }


  /**
   * Builds five parallel comma-separated strings from the rows in the order bolt, filter, ring,
   * then added rows by tag, and saves them. Each filled row is matched to list_of_spare by name,
   * ignoring case; a name matching no item adds nothing. Example: bolt is item 2 with id 17,
   * quantity 3, type FOC, returns ticked; filter empty; ring is item 5 with id 20, quantity 1,
   * type left at Select..., unticked. Result: ids 17,20, positions 2,5, quantities 3,1, types
   * FOC,0, returns Y,N.
   */
  public void ADD_TO_DATABASE() {


    String spare_position = "", spare_id = "";
    String spare_quantity = "";
    String spare_returns = "";
    String spare_type = "";
    // The bolt row counts only when the list is loaded and both its name and quantity are filled;
    // the break keeps the first matching item.
    if (list_of_spare.size() != 0 && Utility.isNotNull(sp_bolt.getText().toString())
        && Utility.isNotNull(et_bolt.getText().toString())) {
      for (int i = 0; i < list_of_spare.size(); i++) {

        if (sp_bolt.getText().toString().equalsIgnoreCase(list_of_spare.get(i).getItemName())) {


          spare_id = list_of_spare.get(i).getItemID();

          spare_position = String.valueOf(i);

          spare_quantity = et_bolt.getText().toString();

          // Position 0 is the placeholder, saved as "0"; any other choice saves the selected
          // entry's text.
          if (sp_spare_type_bolt.getSelectedItemPosition() != 0)
            spare_type = sp_spare_type_bolt.getSelectedItem().toString();
          else
            spare_type = "0";

          if (cb_bolt.isChecked())
            spare_returns = "Y";
          else
            spare_returns = "N";
          break;
        }
      }
    } else {
      spare_position = "";
      spare_id = "";
      spare_quantity = "";
      spare_type = "";
      spare_returns = "";
    }


    if (list_of_spare.size() == 0) {
      spare_id = "";
      spare_position = "";
      spare_quantity = "";
      spare_type = "";
      spare_returns = "";
    } else if (Utility.isNotNull(sp_filter.getText().toString())
        && Utility.isNotNull(et_filter.getText().toString())) {

      // Appending needs a bolt value already saved; when the bolt row was empty or unmatched, the
      // filter row starts the strings without a leading comma.
      if (Utility.isNotNull(spare_id) && Utility.isNotNull(spare_quantity)) {
        for (int i = 0; i < list_of_spare.size(); i++) {

          if (sp_filter.getText().toString().equalsIgnoreCase(list_of_spare.get(i).getItemName())) {

            spare_id = spare_id + "," + list_of_spare.get(i).getItemID();

            spare_position = spare_position + "," + i;

            spare_quantity = spare_quantity + "," + et_filter.getText().toString();

            if (sp_spare_type_filter.getSelectedItemPosition() != 0)
              spare_type = spare_type + "," + sp_spare_type_filter.getSelectedItem().toString();
            else
              spare_type = spare_type + "," + "0";

            if (cb_filter.isChecked())
              spare_returns = spare_returns + "," + "Y";
            else
              spare_returns = spare_returns + "," + "N";
            break;
          }
        }
      } else {
        for (int i = 0; i < list_of_spare.size(); i++) {
          if (sp_filter.getText().toString().equalsIgnoreCase(list_of_spare.get(i).getItemName())) {

            spare_id = list_of_spare.get(i).getItemID();

            spare_position = String.valueOf(i);

            spare_quantity = et_filter.getText().toString();

            if (sp_spare_type_filter.getSelectedItemPosition() != 0)
              spare_type = sp_spare_type_filter.getSelectedItem().toString();
            else
              spare_type = "0";

            if (cb_filter.isChecked())
              spare_returns = "Y";
            else
              spare_returns = "N";
            break;
          }
        }
      }

    }

    // This reset clears every string except spare_position, so the position string saved below can
    // keep values while the others are empty.
    if (list_of_spare.size() == 0) {
      spare_id = "";
      spare_quantity = "";
      spare_type = "";
      spare_returns = "";
    } else if (Utility.isNotNull(sp_ring.getText().toString())
        && Utility.isNotNull(et_ring.getText().toString())) {


      // Same rule as the filter row: append after an earlier saved row, otherwise start the
      // strings fresh.
      if (Utility.isNotNull(spare_id) && Utility.isNotNull(spare_quantity)) {
        for (int i = 0; i < list_of_spare.size(); i++) {

          if (sp_ring.getText().toString().equalsIgnoreCase(list_of_spare.get(i).getItemName())) {

            spare_id = spare_id + "," + list_of_spare.get(i).getItemID();

            spare_position = spare_position + "," + i;

            spare_quantity = spare_quantity + "," + et_ring.getText().toString();


            if (sp_spare_type_ring.getSelectedItemPosition() != 0)
              spare_type = spare_type + "," + sp_spare_type_ring.getSelectedItem().toString();
            else
              spare_type = spare_type + "," + "0";

            if (cb_ring.isChecked())
              spare_returns = spare_returns + "," + "Y";
            else
              spare_returns = spare_returns + "," + "N";

            break;
          }
        }
      } else {
        for (int i = 0; i < list_of_spare.size(); i++) {

          if (sp_ring.getText().toString().equalsIgnoreCase(list_of_spare.get(i).getItemName())) {

            spare_id = list_of_spare.get(i).getItemID();

            spare_position = String.valueOf(i);

            spare_quantity = et_ring.getText().toString();

            if (sp_spare_type_ring.getSelectedItemPosition() != 0)
              spare_type = sp_spare_type_ring.getSelectedItem().toString();
            else
              spare_type = "0";

            if (cb_ring.isChecked())
              spare_returns = "Y";
            else
              spare_returns = "N";
            break;
          }
        }
      }

    }

    // Added rows carry tags 1..count from the add button or from setSpareIfNotNull, so
    // findViewWithTag(i) finds each one in order. A row with no quantity adds nothing.
    if (count > 0) {
      for (int i = 1; i <= count; i++) {
        // setTag(count) stored a boxed Integer and findViewWithTag compares with equals, so the
        // Integer i finds the row tagged with the same number.
        View mainview = mainlayout.findViewWithTag(i);
        EditText quantity = mainview.findViewById(R.id.custom_textquantity);
        String qty = quantity.getText().toString();
        if (Utility.isNotNull(qty)) {

          // The name, type and return flag are all read from the same row view found by tag i.
          AutoCompleteTextView spare_category = mainlayout.findViewWithTag(i).findViewById(R.id.custom_sparespinner);
          String spare_name = spare_category.getText().toString();

          String spine_type_string = "";
          Spinner spare_type_spinner = mainlayout.findViewWithTag(i).findViewById(R.id.custom_spares_type);
          if (spare_type_spinner.getSelectedItemPosition() != 0) {
            spine_type_string = spare_type_spinner.getSelectedItem().toString();
          } else
            spine_type_string = "0";

          String spine_returns_string = "";
          CheckBox Spare_returns = mainlayout.findViewWithTag(i).findViewById(R.id.custom_spare_returns);
          if (Spare_returns.isChecked())
            spine_returns_string = "Y";
          else
            spine_returns_string = "N";

          // The typed name must match an item name, ignoring case; an unmatched name adds nothing
          // even when a quantity is filled.
          for (int j = 0; j < list_of_spare.size(); j++) {
            if (spare_name.equalsIgnoreCase(list_of_spare.get(j).getItemName())) {
              // The first spare saved starts each string without a comma.
              String comma = Utility.isNotNull(spare_id) ? "," : "";

              spare_id = spare_id + comma + list_of_spare.get(j).getItemID();

              spare_position = spare_position + comma + j;

              spare_quantity = spare_quantity + comma + qty;

              spare_returns = spare_returns + comma + spine_returns_string;

              spare_type = spare_type + comma + spine_type_string;

              break;
            }
          }
        }
      }


    }


    // spare_position holds positions in list_of_spare, not item ids, so it only stays meaningful
    // while the list keeps the same order.
    mPrefrences.setSparePosition(spare_position);
    // The four strings stay aligned by index, so the second id goes with the second quantity, type
    // and return flag; UPDATE_COMPLAIN_SPARE writes them for the complaint and processing ids.
    complain_processing.setSpare(spare_id);
    complain_processing.setSpare_quantity(spare_quantity);
    complain_processing.setSpare_returns(spare_returns);
    complain_processing.setSpare_type(spare_type);
    mDatabase.UPDATE_COMPLAIN_SPARE(complain_processing, strComplaintId, strProcessingId);
  }

  /**
   * Requests the spare list for the current company asynchronously, sending the kind "spare" and
   * strCompanyId in a RequestCASList, and keeps the loader up until the callback ends.
   */
  public void callSpares() {
    showProgressDialog();

    //Initiate interface...
    FTSInterface ftsInterface = RestApi.Retrofit().create(FTSInterface.class);
    Call<ResponseCASList> call = ftsInterface.GetCASList(new RequestCASList("spare", strCompanyId));
    call.enqueue(new Callback<ResponseCASList>() {
      @Override
      public void onResponse(Call<ResponseCASList> call, Response<ResponseCASList> response) {
        try {

          // A code other than 200 leaves list_of_spare and the adapters unchanged; only the loader
          // is dismissed.
          if (response.code() == 200) {
            // Error code 1 replaces the cache: the old table is dropped, the new items are
            // inserted and read back, so the list in memory has the cache's order, which the saved
            // positions index into.
            if (response.body().getErrorcode() == 1) {
              list_of_spare.clear();
              mDatabase.dropSpare();
              mDatabase.INSERT_SPARE_LIST(response.body().getData());

              list_of_spare = mDatabase.GET_SPARE_LIST();
              customAdapterItem = new CustomAdapterItem(getActivity(), list_of_spare);
              sp_bolt.setAdapter(customAdapterItem);
              sp_filter.setAdapter(customAdapterItem);
              sp_ring.setAdapter(customAdapterItem);

              // Stored spares are put back only after the list exists, because the restore matches
              // ids against list_of_spare and builds added rows on it.
              if (Utility.isNotNull(stored_spare))
                setSpareIfNotNull();
            } else {
              // Any other error code falls back to the cached list as it stands, with the same
              // adapter and restore steps.
              list_of_spare = mDatabase.GET_SPARE_LIST();
              customAdapterItem = new CustomAdapterItem(getActivity(), list_of_spare);
              sp_bolt.setAdapter(customAdapterItem);
              sp_filter.setAdapter(customAdapterItem);
              sp_ring.setAdapter(customAdapterItem);

              if (Utility.isNotNull(stored_spare))
                setSpareIfNotNull();

            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        //All process done...
        dismissProgressDialog();

      }

      @Override
      public void onFailure(Call<ResponseCASList> call, Throwable t) {
        // On network failure the lists stay as they were, so the autocomplete fields keep whatever
        // adapter they had, possibly none.
        dismissProgressDialog();
        MessageUtils.showToast(getActivity(), "TRY AGAIN..");
        t.printStackTrace();
      }
    });
  }

  @Override
  public void onResume() {
    // Sets the toolbar title again on each resume, such as when Back returns to this step.
    super.onResume();
    ((ComplaintActionActivity) getActivity()).setToolbarTitle(getString(R.string.title_fragment_complain_spares));
  }


  /**
   * Refills rows from the stored strings; the number of quantity values decides how many rows are
   * filled. One value fills only the bolt row, two add filter, three add ring, and more than three
   * also inflate extra rows. The spare and return strings must hold at least as many values as the
   * quantity string, because all three are read at the same indexes.
   */
  public void setSpareIfNotNull() {
    // split(",") keeps inner empty values but drops trailing ones, so a stored string ending in
    // commas yields fewer values than rows.
    String[] arrayString_spare = stored_spare.split(",");
    List<String> divide_spare = Arrays.asList(arrayString_spare);

    String[] arrayString_spare_quantity = stored_spare_quantity.split(",");
    List<String> divide_spare_quantity = Arrays.asList(arrayString_spare_quantity);

    String[] arrayString_spare_return = stored_spare_returns.split(",");
    List<String> divide_spare_returns = Arrays.asList(arrayString_spare_return);
    Log.d("Spare Database", list_of_spare.indexOf(divide_spare.get(0)) + "");
    if (divide_spare_quantity.size() == 1) {

      for (int j = 0; j < list_of_spare.size(); j++) {
        // The stored values are item ids; each row is given the matching item's name, which is what
        // ADD_TO_DATABASE matches again. With more values the name is looked up by id.
        if (list_of_spare.get(j).getItemID().equalsIgnoreCase(divide_spare.get(0))) {

          // setText with filter false fills the text without opening the suggestion dropdown.
          sp_bolt.setText(list_of_spare.get(j).getItemName(), false);
          break;
        }
      }


      et_bolt.setText(divide_spare_quantity.get(0));
      // Any value other than Y, ignoring case, leaves the box unticked.
      if (divide_spare_returns.get(0).equalsIgnoreCase("Y"))
        cb_bolt.setChecked(true);
      else
        cb_bolt.setChecked(false);
    } else if (divide_spare_quantity.size() == 2) {
      // With two or more values, each id is passed to getSelectedSpareList and its result becomes
      // the row's text.
      sp_bolt.setText(mDatabase.getSelectedSpareList(divide_spare.get(0)), false);
      sp_filter.setText(mDatabase.getSelectedSpareList(divide_spare.get(1)), false);
      et_bolt.setText(divide_spare_quantity.get(0));
      et_filter.setText(divide_spare_quantity.get(1));
      if (divide_spare_returns.get(0).equalsIgnoreCase("Y"))
        cb_bolt.setChecked(true);
      else
        cb_bolt.setChecked(false);

      if (divide_spare_returns.get(1).equalsIgnoreCase("Y"))
        cb_filter.setChecked(true);
      else
        cb_filter.setChecked(false);
    } else if (divide_spare_quantity.size() == 3) {
      sp_bolt.setText(mDatabase.getSelectedSpareList(divide_spare.get(0)), false);
      sp_filter.setText(mDatabase.getSelectedSpareList(divide_spare.get(1)), false);
      sp_ring.setText(mDatabase.getSelectedSpareList(divide_spare.get(2)), false);
      et_bolt.setText(divide_spare_quantity.get(0));
      et_filter.setText(divide_spare_quantity.get(1));
      et_ring.setText(divide_spare_quantity.get(2));
      if (divide_spare_returns.get(0).equalsIgnoreCase("Y"))
        cb_bolt.setChecked(true);
      else
        cb_bolt.setChecked(false);

      if (divide_spare_returns.get(1).equalsIgnoreCase("Y"))
        cb_filter.setChecked(true);
      else
        cb_filter.setChecked(false);

      if (divide_spare_returns.get(2).equalsIgnoreCase("Y"))
        cb_ring.setChecked(true);
      else
        cb_ring.setChecked(false);
    } else if (divide_spare_quantity.size() > 3) {
      sp_bolt.setText(mDatabase.getSelectedSpareList(divide_spare.get(0)), false);
      sp_filter.setText(mDatabase.getSelectedSpareList(divide_spare.get(1)), false);
      sp_ring.setText(mDatabase.getSelectedSpareList(divide_spare.get(2)), false);
      et_bolt.setText(divide_spare_quantity.get(0));
      et_filter.setText(divide_spare_quantity.get(1));
      et_ring.setText(divide_spare_quantity.get(2));

      if (divide_spare_returns.get(0).equalsIgnoreCase("Y"))
        cb_bolt.setChecked(true);
      else
        cb_bolt.setChecked(false);

      if (divide_spare_returns.get(1).equalsIgnoreCase("Y"))
        cb_filter.setChecked(true);
      else
        cb_filter.setChecked(false);

      if (divide_spare_returns.get(2).equalsIgnoreCase("Y"))
        cb_ring.setChecked(true);
      else
        cb_ring.setChecked(false);


      // Example: quantities "2,1,4,5,3" give five values, so count becomes 2, and rows tagged 1
      // and 2 take the values at indexes 3 and 4 (i + 2).
      count = divide_spare_quantity.size() - 3;
      for (int i = 1; i <= count; i++) {
        @SuppressLint("InflateParams")
        View addView = getActivity().getLayoutInflater().inflate(R.layout.row_custom_layout_spares, customlayout, false);

        AutoCompleteTextView spine_category = addView.findViewById(R.id.custom_sparespinner);
        // Rows restored here use CustomAdapterSparelist, while rows added by the button use
        // customAdapterItem. Restored rows also get no type spinner entry in sp_spare_type, but
        // their type spinner gets its list, which ADD_TO_DATABASE reads.
        spine_category.setAdapter(new CustomAdapterSparelist(getActivity(), R.layout.row_custom_spinner, list_of_spare));
        ((Spinner) addView.findViewById(R.id.custom_spares_type)).setAdapter(new CustomAdapterSpareType_List(getActivity(), list_of_spare_type));

        EditText additional_spare_quantity = addView.findViewById(R.id.custom_textquantity);
        CheckBox additional_spare_returns = addView.findViewById(R.id.custom_spare_returns);

        spine_category.setText(mDatabase.getSelectedSpareList(divide_spare.get(i + 2)), false);
        additional_spare_quantity.setText(divide_spare_quantity.get(i + 2));
        if (divide_spare_returns.get(i + 2).equalsIgnoreCase("Y"))
          additional_spare_returns.setChecked(true);
        else
          additional_spare_returns.setChecked(false);

        // Tags 1..count follow the add button's scheme, so a later click continues at count + 1
        // and ADD_TO_DATABASE finds these rows.
        addView.setTag(i);
        mainlayout.addView(addView);

        // Appended in tag order after the clear in onCreateView, so index count - 1 is the last
        // restored row, which the add button checks.
        et_all_custom.add(additional_spare_quantity);
        sp_all_custom.add(spine_category);
        cb_all_custom.add(additional_spare_returns);
      }
    }
  }

  /**
   * Dismisses only a dialog that exists and is showing, so calling it before showProgressDialog or
   * twice does nothing.
   */
  private void dismissProgressDialog() {
    if (mLoader != null && mLoader.isShowing()) {
      mLoader.dismiss();
    }
  }


  /**
   * Creates one non-cancellable dialog on first use and reuses it afterwards; it is not shown once
   * the activity is finishing.
   */
  private void showProgressDialog() {
    if (mLoader == null) {
      mLoader = new ProgressDialog(getActivity());
      mLoader.setMessage(getString(R.string.msgPleasewait));
      mLoader.setCancelable(false);
    }
    if (!getActivity().isFinishing()) {
      mLoader.show();
    }

  }


  @Override
  public void onDestroy() {
    // The loader is dismissed before the fragment is destroyed, so a still-showing dialog is not
    // left attached to the window.
    dismissProgressDialog();
    super.onDestroy();
  }
}
