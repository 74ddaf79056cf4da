/*
 * Shows a grid of five nearby-service shortcuts and opens the nearby map for the one chosen.
 * labels and ICONS are parallel arrays: the adapter pairs them by index, and onItemClick uses the
 * clicked position to pick the label sent to the map screen. The two arrays must therefore keep
 * the same length and order.
 */
package com.zx.cwotc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zx.cwotc.R;
import com.zx.cwotc.adapter.GridIconAdapter;
import com.zx.cwotc.ui.map.MyNearbyMapActivity;

/**
 * 周边互助页面
 */
public class NeiBerHuActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    private GridView gridView;
    private GridIconAdapter adapter;
    private String[] labels = new String[]{"周边路况","加油站","修理厂","停车场","银行"};

    /**
     * Entry i is the icon shown with labels[i].
     */
    private static final int ICONS[] = {
            R.drawable.my_vicinity_road,
            R.drawable.my_vicinity_gas,
            R.drawable.my_vicinity_repair,
            R.drawable.my_vicinity_stop,
            R.drawable.my_vicinity_bank
    };

    /**
     * 初始化Grid数据
     */
    private void initGrid() {
        gridView = this.findViewById(R.id.neighbouringGV);
        adapter = new GridIconAdapter(this,labels,ICONS,false);
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(this);
        this.gridView.setOnTouchListener(new NeiBerHuTouchListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.my_neiberh);
        this.initTitleBar(0, this, "百宝箱", null, null);
        this.initGrid();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
            case R.id.btn_left_ll:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // All five positions share one branch; only the label passed as "key" differs between
        // them. A position outside 0 to 4 does nothing.
        switch (position) {
            case 0: //周边路况
            case 1: //加油站
            case 2: //修理厂
            case 3: //停车场
            case 4: //银行
                Intent intent = new Intent(this, MyNearbyMapActivity.class);
                intent.putExtra("key", labels[position]);
                // Always false when the map is opened from this screen.
                intent.putExtra("isDisStation", false);
                startActivity(intent);
                break;
        }
    }
}
