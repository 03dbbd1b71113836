/*
 * Lets the user pick one bank from a list passed in by the caller, filtering it as they type and
 * returning the choice as an activity result. The full list arrives once in onCreate and stays in
 * bankList. bankListNew is the visible subset: the text watcher refills it in place, and it is
 * shared with the adapter. The adapter also receives the current filter text so it can paint the
 * match red. A tap reads from bankListNew, so the returned code and name belong to the row the
 * user saw.
 */
package com.tellafen.identity.wk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tellafen.identity.R;
import com.tellafen.identity.util.LogUtil;
import com.tellafen.identity.v1.model.Code;

import java.util.ArrayList;

public class BankListActivity extends WKBaseActivity {


    /**
     * Unfiltered source list from the "list" extra; it is not changed after onCreate, so each
     * filter pass starts from the full set.
     */
    private ArrayList<Code> bankList;
    /**
     * Visible subset; this same list object is handed to the adapter, so clearing and refilling it
     * changes what the adapter shows once notifyDataSetChanged runs.
     */
    private ArrayList<Code> bankListNew = new ArrayList<>();
    MyArrayAdapter adapter;
    private ListView listView;
    private EditText et_bank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bank);
        listView = (ListView)findViewById(R.id.lv_bank);
        et_bank = (EditText)findViewById(R.id.et_bank);
        findViewById(R.id.rl_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the field fires afterTextChanged with empty text, which restores the
                // full list and removes the highlighting.
                et_bank.getText().clear();
            }
        });
        // The caller must supply the "list" extra; if it is missing, bankList is null and the
        // addAll below throws.
        bankList  = (ArrayList<Code>) getIntent().getSerializableExtra("list");
        bankListNew.addAll(bankList);
        adapter = new MyArrayAdapter(BankListActivity.this, R.layout.bank_adapter, bankListNew, "");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the filtered list, not bankList; with a filter matching only
                // the third and fifth banks, a tap on row 0 returns the third bank.
                Code data = bankListNew.get(i);
                String bankName = data.getName();
                String code = data.getCode();
                Log.e("hg", bankName+"----"+code);
                Intent intent = new Intent();
                intent.putExtra("code", code);
                intent.putExtra("name", bankName);
                // The caller receives the choice in the "code" and "name" extras with RESULT_OK.
                setResult(RESULT_OK, intent);
                finish();


            }
        });
        et_bank.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Surrounding spaces are trimmed, so typing only spaces counts as empty and shows
                // every bank.
                String filterStr = et_bank.getText().toString().trim();
                if(bankList != null && bankList.size() > 0) {
                    bankListNew.clear();

                    if(!TextUtils.isEmpty(filterStr)) {
                        for (Code data:
                                bankList) {
                            // Matching is a case-sensitive substring test on the name, so "Bank"
                            // matches "City Bank" but not "city bank".
                            if(data.getName().contains(filterStr)) {
                                bankListNew.add(data);
                            }
                        }
                    } else {
                        bankListNew.addAll(bankList);
                    }
                    // The list reference is unchanged here; the call matters because it hands the
                    // new filter text to the adapter for highlighting.
                    adapter.setData(bankListNew, filterStr);
                    adapter.notifyDataSetChanged();

                }
            }
        });
    }
    static class MyArrayAdapter extends ArrayAdapter {
        private String preEditTextStr;
        private int mResourceId;
        private ArrayList<Code> arrayList;
        private Context mContext;

        /**
         * Replaces the list and filter text used by getView; callers must call
         * notifyDataSetChanged afterwards for the rows to redraw.
         */
        public void setData(ArrayList<Code> arrayList, String preEditTextStr) {
            this.arrayList = arrayList;
            this.preEditTextStr= preEditTextStr;
        }
        public MyArrayAdapter(Context context, int resource, ArrayList<Code> objects, String preEditTextStr) {
            super(context, resource, objects);
            mContext = context;
            mResourceId = resource;
            this.arrayList = objects;
            this.preEditTextStr= preEditTextStr;


        }

        @Override
        public int getCount() {
            // The count comes from arrayList rather than the superclass storage, so it follows
            // whatever list setData last supplied.
            return arrayList.size();
        }

        @Override
        public Code getItem(int i) {
            return arrayList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // New rows inflate the layout and cache the TextView in a ViewHolder tag; recycled
            // rows reuse that cached view.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(mResourceId, null);
                viewHolder.textView=(TextView) convertView.findViewById(R.id.tv);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Code item = arrayList.get(position);
            String str1 = item.getName();
            SpannableString spannable = new SpannableString(str1);
            // Highlight the filter text inside the bank name
            if(!TextUtils.isEmpty(preEditTextStr) && str1.contains(preEditTextStr)) {


                ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
                // indexOf finds only the first occurrence: for the name "China Bank of China" and
                // the filter "China", the span covers characters 0 to 5 and the later match stays
                // plain.
                int startSelection = str1.indexOf(preEditTextStr);
                if (startSelection >= 0) {
                    int endSelection = startSelection + preEditTextStr.length();
                    if (endSelection <= str1.length()) {
                        LogUtil.e("span", "" + startSelection);
                        LogUtil.e("span", "" + endSelection);

                        spannable.setSpan(span, startSelection, endSelection, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }

            }
            viewHolder.textView.setText(spannable);

            return convertView;
        }

        private static class ViewHolder {
            TextView textView;
        }

    }
}
