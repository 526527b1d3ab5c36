/*
 * Turns the order detail screen into an edit form for a refuel application. The inherited load
 * shows the order first; show then fills three spinners from the shared dictionaries and fills the
 * fee field. onSure posts the chosen codes and the trimmed fee to the modify endpoint. The code
 * lists that choice returns are kept in fields so that selected can map a spinner position back to
 * a code, so onSure depends on show having run first.
 */
package com.obvoto.careasy.refueling.gongwuplatform.main.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.obvoto.careasy.baselib.library.utils.StringUtils;
import com.obvoto.careasy.refueling.R;
import com.obvoto.careasy.refueling.constant.RefuelingUrls;
import com.obvoto.careasy.refueling.gongwuplatform.main.bean.NameDesBean;
import com.obvoto.careasy.refueling.gongwuplatform.main.bean.RefuelingMyOrderBean;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.GasolineNameDescUtil;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.GasolineReasonUtil;
import com.obvoto.careasy.refueling.gongwuplatform.main.util.OilCompanyFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改加油申请
 */
public class ModifyOrderActivity extends RefuelingOrderDetailActivity {

    /**
     * Codes in the same order as the type spinner's rows, so a row position indexes straight into
     * this list; set by show.
     */
    private List<String> types;
    private List<String> companies;
    private List<String> reasons;

    @Override
    protected String getOilId() {
        // The order id comes from the "order" extra, not the parent's "oilId"; orderParams, and so
        // both load and onSure, use it.
        return getIntent().getStringExtra("order");
    }

    @Override
    protected void show(RefuelingMyOrderBean order) {
        super.show(order);
        // The type dictionary is a list of NameDesBean, so it is turned into a name-to-description
        // map; choice can then treat all three dictionaries alike.
        Map<String, Object> typeNames = new HashMap<>();
        for (NameDesBean type : GasolineNameDescUtil.getInstance().getNameDescList()) {
            typeNames.put(type.getName(), type.getDesc());
        }
        types = choice(R.id.oil_type_sp, typeNames, order.getApplyOilType());
        companies = choice(R.id.oil_company_sp, OilCompanyFormatter.getInstance().getCompanyMap(), order.getApplyOilCompany());
        reasons = choice(R.id.oil_reason_sp, GasolineReasonUtil.getInstance().getReasonMap(), order.getApplyReason());
        ((EditText) findViewById(R.id.oil_fee_et)).setText(order.getApplyOilFee());
        // The form is made visible only after every spinner and the fee field hold the order's
        // values.
        findViewById(R.id.refueling_modify_form).setVisibility(View.VISIBLE);
        showButton(R.string.refueling_save);
    }

    /** 下拉框列出字典的名称并选中订单的值 (不在字典里的值照原样列在最后); 返回同样顺序的代码 */
    private List<String> choice(int id, Map<String, Object> dictionary, String code) {
        // Example: dictionary {A=x, B=y} and order code C give codes [A, B, C], rows [x, y, C] and
        // selection 2. A code already in the dictionary adds no row.
        List<String> codes = new ArrayList<>(dictionary.keySet());
        code = StringUtils.toDisplayText(code);
        // Adding the missing code means indexOf below can never return -1, so setSelection always
        // gets a real row.
        if (!codes.contains(code)) {
            codes.add(code);
        }
        List<String> names = new ArrayList<>();
        for (String key : codes) {
            names.add(dictionary.containsKey(key) ? String.valueOf(dictionary.get(key)) : key);
        }
        Spinner spinner = (Spinner) findViewById(id);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names));
        spinner.setSelection(codes.indexOf(code));
        return codes;
    }

    /**
     * Reads the spinner's row position and returns the code at that index; the list must be the
     * one choice built for the same spinner.
     */
    private String selected(int id, List<String> codes) {
        return codes.get(((Spinner) findViewById(id)).getSelectedItemPosition());
    }

    @Override
    protected void onSure() {
        Map<String, String> params = orderParams();
        params.put("applyOilType", selected(R.id.oil_type_sp, types));
        params.put("applyOilCompany", selected(R.id.oil_company_sp, companies));
        params.put("applyReason", selected(R.id.oil_reason_sp, reasons));
        params.put("applyOilFee", ((EditText) findViewById(R.id.oil_fee_et)).getText().toString().trim());
        post(RefuelingUrls.MODIFY_ORDER_URL, params, new ModelCallback() {
            @Override
            public void onModel(String model) {
                // RESULT_OK tells whoever started this screen that the order changed.
                // RefuelingMainActivity forwards results for request code 100 to its lists.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
