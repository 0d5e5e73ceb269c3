/*
 * Lets the user pick a size for a product passed in as JSON, optionally together with the size
 * already chosen. The screen is built in code: a header row, a divider, and a list of the first
 * color's sizes placed between the divider and the bottom toolbar. When the product has regions,
 * the header row gets a region spinner, and picking a region fills each row's conversion label
 * from the matching field. Tapping a row records that row's size text. The add-to-cart text
 * returns the size as "selectedSize" with RESULT_OK, or shows a toast when none is picked. The
 * support icon opens a chat carrying the product's title, id and price.
 */
package com.evvatix.mihaibao.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.SizesTableAdapter;
import com.evvatix.mihaibao.helper.DebugLogger;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.model.ProductDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SizesTableActivity extends AbstractMihaibaoActivity implements AdapterView.OnItemClickListener
{
    private RelativeLayout contentLayout;
    private Spinner regionSpinner;
    /**
     * One label per size, in the same order as sizes; filled only when the product has regions.
     */
    private ArrayList<String> conversionLabels = new ArrayList<>();
    /**
     * A copy of the first color's size list, refilled on each loadSizes call.
     */
    private ArrayList<ProductDetails.Size> sizes = new ArrayList<>();
    private SizesTableAdapter sizeAdapter;
    private ProductDetails productDetails;
    private ListView sizeListView;
    private Gson gson;
    /**
     * Comes from the "productSize" extra, is replaced by row taps, and is returned as the result.
     */
    private String selectedSize;
    private TextView addToCartText;
    private View toolbar;
    private ImageView supportIcon;

    @Override
    protected void initPage(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_sizes_table);
        gson = new Gson();
        // Created in code and added to contentLayout only in attachSizeList.
        sizeListView = new ListView(this);
        sizeListView.setOnItemClickListener(this);
        contentLayout = (RelativeLayout) findViewById(R.id.activity_sizes_table);
        toolbar = findViewById(R.id.sizesTableBottomToolbar);
        supportIcon = (ImageView) toolbar.findViewById(R.id.toolbarBottomSizeTableSupportIv);
        MihaibaoUiHelper.expandTouchArea(toolbar.findViewById(R.id.bottomToolbarSizeTableSupportHolder), supportIcon);
        // The order matters: trackLoadAction binds the add-to-cart view, readIntentExtras needs
        // supportIcon and fills productDetails, and buildSizeRows needs productDetails and the
        // toolbar's id.
        trackLoadAction();
        readIntentExtras();
        buildSizeRows();
    }

    /**
     * size is the header row's child count, which is 1 or 2. divider is the view the list sits
     * below, and the list also sits above the bottom toolbar.
     */
    private void attachSizeList(int size, View divider)
    {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, divider.getId());
        params.addRule(RelativeLayout.ABOVE, toolbar.getId());
        sizeListView.setLayoutParams(params);
        sizeListView.setSelector(R.drawable.listview_item_selector);
        sizeListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        // A single child in the header row means no region spinner was added
        if (size == 1)
        {
            loadSizes(true);
        }
        else
        {
            // Regions are non-empty on this path, and the spinner starts on its first item, so a
            // selection exists here.
            String currentRegion = regionSpinner.getSelectedItem().toString();
            loadSizes(false);
            // Fills labels only after loadSizes has created the adapter that fillConversionLabels
            // notifies.
            fillConversionLabels(currentRegion);
        }
        contentLayout.addView(sizeListView);
    }

    /**
     * Each size of the first color gets one label, taken from its Conversion field that matches
     * the region title exactly. A title with no match gives "直径" on every row. The list is cleared
     * first, so repeated calls from the spinner listener do not pile up labels.
     */
    private void fillConversionLabels(String currentRegion)
    {
        conversionLabels.clear();
        for (int i = 0; i < productDetails.getVariants().getColors().get(0).getSizes().size(); i++)
        {
            switch (currentRegion)
            {
                case "欧洲":
                    conversionLabels.add(productDetails.getVariants().getColors().get(0).getSizes().get(i).getConversion().getEU());
                    break;
                case "法国":
                    conversionLabels.add(productDetails.getVariants().getColors().get(0).getSizes().get(i).getConversion().getFR());
                    break;
                case "欧洲/意大利":
                    conversionLabels.add(productDetails.getVariants().getColors().get(0).getSizes().get(i).getConversion().getEUIT());
                    break;
                case "美国":
                    conversionLabels.add(productDetails.getVariants().getColors().get(0).getSizes().get(i).getConversion().getUS());
                    break;
                case "BR":
                    conversionLabels.add(productDetails.getVariants().getColors().get(0).getSizes().get(i).getConversion().getBR());
                    break;
                case "意大利":
                    conversionLabels.add(productDetails.getVariants().getColors().get(0).getSizes().get(i).getConversion().getIT());
                    break;
                case "英国":
                    conversionLabels.add(productDetails.getVariants().getColors().get(0).getSizes().get(i).getConversion().getUK());
                    break;
                case "国际":
                    conversionLabels.add(productDetails.getVariants().getColors().get(0).getSizes().get(i).getConversion().getINT());
                    break;
                case "中国":
                    conversionLabels.add(productDetails.getVariants().getColors().get(0).getSizes().get(i).getConversion().getCN());
                    break;
                case "澳大利亚":
                    conversionLabels.add(productDetails.getVariants().getColors().get(0).getSizes().get(i).getConversion().getAUS());
                    break;
                default:
                    conversionLabels.add("直径");
                    break;
            }
        }
        // Redraws the rows so the new region's labels show.
        sizeAdapter.notifyDataSetChanged();
    }

    /**
     * Both branches copy the same sizes. They differ only in the labels passed (null or
     * conversionLabels) and in the adapter's boolean flag. A new adapter replaces any previous
     * one.
     */
    private void loadSizes(boolean sizesOnly)
    {
        sizes.clear();
        if (sizesOnly)
        {
            for (int i = 0; i < productDetails.getVariants().getColors().get(0).getSizes().size(); i++)
            {
                sizes.add(productDetails.getVariants().getColors().get(0).getSizes().get(i));
            }
            sizeAdapter = new SizesTableAdapter(this, sizes, null, selectedSize, true);
            sizeListView.setAdapter(sizeAdapter);
        }
        else
        {
            for (int i = 0; i < productDetails.getVariants().getColors().get(0).getSizes().size(); i++)
            {
                sizes.add(productDetails.getVariants().getColors().get(0).getSizes().get(i));
            }
            sizeAdapter = new SizesTableAdapter(this, sizes, conversionLabels, selectedSize, false);
            sizeListView.setAdapter(sizeAdapter);
        }
        // Re-marks the preselected size after the new adapter is set.
        selectCurrentSize();
        sizeAdapter.notifyDataSetChanged();
    }

    private void trackLoadAction()
    {
        // Pins the toolbar to the bottom at a fixed height, which attachSizeList uses as the
        // list's lower bound.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.bottom_toolbar_height));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        toolbar.setLayoutParams(params);

        addToCartText = (TextView) toolbar.findViewById(R.id.sizeTableAddToCartTv);
        addToCartText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With no size chosen, the toast shows and the screen stays open.
                if (selectedSize == null)
                {
                    Toast.makeText(SizesTableActivity.this, "Please select the size", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The caller receives the size text exactly as shown in the row.
                    setResult(Activity.RESULT_OK, new Intent().putExtra("selectedSize", selectedSize));
                    finish();
                }
            }
        });
    }

    private void readIntentExtras()
    {
        // Requires an extras bundle holding the product JSON. A missing "productSize" leaves
        // selectedSize null, so no row is preselected.
        productDetails = gson.fromJson(getIntent().getExtras().getString("productDetailsModel"), ProductDetails.class);
        selectedSize = getIntent().getExtras().getString("productSize");
        DebugLogger.getInstance().logDebug("SizesTableActivity", "getNewsFeedItemId: " + productDetails.getId());
        supportIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The map's keys include a trailing colon and space, which are passed along to
                // startSobotChat unchanged.
                Map<String, String> sobotParams = new HashMap<>();
                sobotParams.put("Product Name: ", productDetails.getTitle());
                sobotParams.put("Product ID: ", String.valueOf(productDetails.getId()));
                sobotParams.put("Product Price: ", productDetails.getFinalPrice());
                MihaibaoUiHelper.startSobotChat(SizesTableActivity.this, sobotParams);
            }
        });
    }

    private void buildSizeRows()
    {
        LinearLayout layout = new LinearLayout(this);
        // The generated id lets the divider be placed below this row.
        layout.setId(View.generateViewId());

        // Without regions (none or an empty list) the row holds only the centered header, so its
        // child count is 1 and the list shows sizes alone.
        if (productDetails.getVariants().getRegions() == null || productDetails.getVariants().getRegions().isEmpty())
        {
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.size_table_row_height)));
            layout.setGravity(Gravity.CENTER);

            TextView header = new TextView(this);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            header.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.size_table_row_text_size));
            header.setText("原产国名");
            header.setGravity(Gravity.CENTER);
            header.setLayoutParams(textParams);

            layout.addView(header);
        }
        else
        {
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.size_table_row_height), 2));
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER);

            TextView header = new TextView(this);
            header.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            header.setGravity(Gravity.CENTER);
            header.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.size_table_row_text_size));
            header.setText("原产国名");

            regionSpinner = new Spinner(this);
            LinearLayout.LayoutParams regionLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            regionSpinner.setLayoutParams(regionLayoutParams);
            regionSpinner.setGravity(Gravity.CENTER);

            // Spinner items are region titles in the product's order; fillConversionLabels matches
            // these titles.
            List<String> regions = new ArrayList<>();
            for (int i = 0; i < productDetails.getVariants().getRegions().size(); i++)
            {
                regions.add(productDetails.getVariants().getRegions().get(i).getTitle());
            }

            ArrayAdapter<String> regionAdapter = new ArrayAdapter<>(this, R.layout.custom_size_spinner, regions);
            regionAdapter.setDropDownViewResource(R.layout.size_table_spinner_dropdown_item);
            regionSpinner.setAdapter(regionAdapter);
            regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    // Called again when the spinner settles on its first selection; the clear at
                    // the start of fillConversionLabels keeps this harmless.
                    fillConversionLabels(regionSpinner.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {

                }
            });
            layout.addView(header);
            layout.addView(regionSpinner);
        }

        View divider = new View(this);
        divider.setId(View.generateViewId());
        divider.setBackgroundColor(getResources().getColor(R.color.colorDividerLine));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.custom_divider_height));
        // The header row has no rule of its own, so it sits at the top, with the divider under it.
        params.addRule(RelativeLayout.BELOW, layout.getId());
        divider.setLayoutParams(params);

        contentLayout.addView(layout);
        contentLayout.addView(divider);

        // Passes the child count so attachSizeList can tell whether a spinner exists.
        attachSizeList(layout.getChildCount(), divider);
    }

    @Override
    public String getPageName()
    {
        return null;
    }

    @Override
    public JSONObject getTrackingParams()
    {
        return null;
    }

    /**
     * Posted so it runs after the list has laid out its rows. Only rows on screen can be matched,
     * and child index i is used as the list position. The two agree while the list is scrolled to
     * the top, as it is right after the adapter is set.
     */
    private void selectCurrentSize()
    {
        if (selectedSize != null)
        {
            sizeListView.post(new Runnable()
            {
                @Override
                public void run()
                {
                    for (int i = 0; i < sizeListView.getChildCount(); i++)
                    {
                        View view = sizeListView.getChildAt(i);
                        TextView sizeCn = (TextView) view.findViewById(R.id.productDetailsSizeCn);
                        // Matches on the size text displayed in the row, the same text onItemClick
                        // stores.
                        if (sizeCn.getText().toString().equals(selectedSize))
                        {
                            sizeListView.setItemChecked(i, true);
                            sizeAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        DebugLogger.getInstance().logDebug("SizesTableActivity", "onItemClick: "+sizeListView.getItemAtPosition(position).toString());
        // Stores the row's displayed size text rather than an item from sizes. That text is what
        // the add-to-cart tap later returns.
        selectedSize = ((TextView)view.findViewById(R.id.productDetailsSizeCn)).getText().toString();
        DebugLogger.getInstance().logDebug("SizesTableActivity", "onItemClick: "+selectedSize);
    }
}
