/*
 * Shows one product's page for the integer "productId" extra and lets the user add it to the cart,
 * like it, share it, pick a size, translate its description and jump to related items. initPage
 * inflates the layout, looks up every view, sizes a few of them from the screen width, and then
 * starts four independent requests for details, mix matches, related products and similar
 * products. The details response drives a chain: bindProductDetails calls bindBrandInfo, which
 * calls addProductImages, then bindDescription, then bindSmallBrand, and the remaining setUp
 * methods follow. Several images wait for one-shot global-layout listeners that unregister once
 * sizes are known. selectedSize is shared by the sizes-table result, the size dialog callback and
 * the add-to-cart button.
 */
package com.evvatix.mihaibao.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.ImageSliderAdapter;
import com.evvatix.mihaibao.adapters.MixMatchAdapter;
import com.evvatix.mihaibao.adapters.ProductListAdapter2;
import com.evvatix.mihaibao.adapters.ProductListAdapter3;
import com.evvatix.mihaibao.customViews.CustomToolbar;
import com.evvatix.mihaibao.customViews.HtmlMessageDialog;
import com.evvatix.mihaibao.customViews.MHBProgressDialog;
import com.evvatix.mihaibao.customViews.ProductBigImageView;
import com.evvatix.mihaibao.customViews.ShareDialog;
import com.evvatix.mihaibao.customViews.SizeSelectDialogView;
import com.evvatix.mihaibao.helper.AnimationHelper;
import com.evvatix.mihaibao.helper.DebugLogger;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.helper.UserHelper;
import com.evvatix.mihaibao.helper.UserTrackingLogger;
import com.evvatix.mihaibao.model.Cart.CartItems;
import com.evvatix.mihaibao.model.Common.Labels;
import com.evvatix.mihaibao.model.ProductDetails;
import com.evvatix.mihaibao.model.RelatedMixMatch;
import com.evvatix.mihaibao.model.RelatedProducts;
import com.evvatix.mihaibao.model.SimilarProduct;
import com.evvatix.mihaibao.model.Translator;
import com.evvatix.mihaibao.request.CartRequest;
import com.evvatix.mihaibao.request.ContentRequest;
import com.evvatix.mihaibao.request.CustomRequest;
import com.evvatix.mihaibao.request.ProductRequest;
import com.nirhart.parallaxscroll.views.ParallaxScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

/**
 * Implements the adapter and size-dialog listener interfaces, so product, mix-match and size
 * clicks from those components are delivered back to this activity.
 */
public class ProductDetailsActivity extends AbstractMihaibaoActivity implements ProductListAdapter2.BottomButtonListener,
        ProductListAdapter2.ProductClickListener, ProductListAdapter3.ProductClickListener, MixMatchAdapter.OnMixMatchClickListener
        , SizeSelectDialogView.SizeSelectListener {
    private ImageSliderAdapter imageSliderAdapter;
    /**
     * Guards tableLayoutListener so that tableHeight is captured from the first layout pass only.
     */
    private boolean isFirstLayout = true;
    private CustomToolbar toolbar;
    private ImageView bigBrandImage;
    private ImageView oldPriceImage;
    private RelativeLayout translateLayout;
    private RelativeLayout descriptionLayout;
    private RelativeLayout bigBrandLayout;
    private RelativeLayout sizeTableRow;
    private TextView bigBrandTv;
    private TextView likesTv;
    private TextView labelTv;
    private TextView brandTypeTv;
    private TextView descriptionTv;
    private TextView oldPriceTv;
    private TextView finalPriceTv;
    private TextView brandTv;
    private LinearLayout priceLayout;
    private LinearLayout oldPriceLayout;
    private TextView previousPriceTv;
    private ParallaxScrollView scrollView;
    private LinearLayout smartShoppingLayout;
    private LinearLayout relatedMixMatchLayout;
    private LinearLayout relatedProductsLayout;
    private LinearLayout similarProductsLayout;
    private ImageView benefitIcon1;
    private ImageView benefitIcon2;
    private ImageView benefitIcon3;
    private ImageView benefitIcon4;
    private TextView tableLeftTopTv;
    private TextView tableTitleTv;
    private TextView tableLeftBottomTv;
    private TextView tableDescriptionTv;
    private View toolbarBottom;
    private ImageView smartShoppingIcon;
    private TextView benefitTv1;
    private TextView benefitTv2;
    private TextView benefitTv3;
    private TextView benefitTv4;
    /**
     * Set by layoutImagePager to 1.15 times the screen width and handed to the image slider
     * adapter once details arrive.
     */
    private int imageHeight;
    private TextView smallBrandTv;
    private TextView tableTranslateTv;
    private ImageView shareIcon;
    private ImageView translationIcon;
    private MHBProgressDialog loadingSpinner;
    /**
     * Filled by layoutImagePager; some methods declare a local of the same name, which shadows
     * this field.
     */
    private int screenWidth;
    private RecyclerView mixMatchRecycler;
    private RecyclerView relatedProductsRecycler;
    private RecyclerView similarProductsRecycler;
    private MixMatchAdapter mixMatchAdapter;
    private ProductListAdapter3 relatedProductsAdapter;
    private ProductListAdapter2 similarProductsAdapter;
    private TextView productCountTv;
    private TextView newProductCountTv;
    private ImageView smallBrandImage;
    private RelativeLayout smallBrandLayout;
    private TextView addToCartTv;
    private RelativeLayout mainView;
    /**
     * Passed to fetchGlobalData on each resume and cleared after the first one, so only the first
     * call sees true.
     */
    private boolean isFirstResume = true;
    /**
     * Built in bindDescription from the product's own fields; translateToEnglishListener reads it
     * to restore the text.
     */
    private Translator englishTranslator;
    /**
     * Null until the first successful translation fetch, then cached so later Chinese clicks need
     * no request.
     */
    private Translator chineseTranslator;
    private ImageView descriptionTableImage;
    private TableLayout descriptionTable;
    /**
     * Table height measured on the first layout pass; used to size the table background image and
     * the overlay view.
     */
    private int tableHeight;
    /**
     * Measured height of the bottom toolbar, used as the scroll view's bottom padding and passed
     * to the size dialog.
     */
    private int toolbarHeight;
    private View customDivider;
    private ViewPager imageViewPager;
    private CircleIndicator imageIndicator;
    private TextView sizesTv;
    /**
     * Null until the user picks a size; addToCartWithSize treats null as "no choice yet" when the
     * first colour has several sizes.
     */
    private String selectedSize;
    private int selectedSizeIndex;

    /**
     * Views must be looked up before the requests start, because their callbacks write straight
     * into these fields.
     */
    @Override
    protected void initPage(Bundle savedInstanceState) {
        //Layout

        setContentView(R.layout.activity_product_details);
        mainView = (RelativeLayout) findViewById(R.id.productDetailsMainView);
        toolbar = new CustomToolbar(this, getString(R.string.product_details_title), 0, 3);
        // The toolbar is added to mainView so that adjustScrollPadding can later place the scroll
        // view below its id.
        mainView.addView(toolbar);

        toolbarBottom = findViewById(R.id.productDetailsToolbarBottom);
        // Gives the bottom toolbar full screen width, the bottom_toolbar_height dimension as its
        // height, and alignment to the parent bottom, before its height is measured.
        trackLoadAction();
        scrollView = (ParallaxScrollView) findViewById(R.id.productDetailsScrollView);
        // Only registers a listener; the padding is applied after the first layout pass of the
        // bottom toolbar.
        adjustScrollPadding();

        //Top
        imageViewPager = (ViewPager) findViewById(R.id.productDetailsImageItemViewPager);
        imageIndicator = (CircleIndicator) findViewById(R.id.productDetailsIndicator);
        brandTv = (TextView) findViewById(R.id.productDetailsBrandTv);
        shareIcon = (ImageView) findViewById(R.id.productDetailsShareIv);
        priceLayout = (LinearLayout) findViewById(R.id.productDetailsPriceLayout);
        previousPriceTv = (TextView) findViewById(R.id.productDetailsPriceTv);
        finalPriceTv = (TextView) findViewById(R.id.productDetailsFinalPriceTv);
        // Must run before loadProductDetails, because the details callback reads screenWidth and
        // imageHeight set here.
        layoutImagePager();

        //Price Benefit
        oldPriceLayout = (LinearLayout) findViewById(R.id.productDetailsOldPriceLayout);
        // The price-benefit strip is 0.213 of the screen width tall and sits below the price row;
        // a 1080 px screen gives 230 px.
        layoutWithWidthRatio(.213, RelativeLayout.BELOW, priceLayout.getId(), oldPriceLayout);
        oldPriceImage = (ImageView) findViewById(R.id.productDetailsOldPriceImageIv);
        oldPriceTv = (TextView) findViewById(R.id.productDetailsOldPriceTv);
        labelTv = (TextView) findViewById(R.id.productDetailsLabelTv);

        //Size
        customDivider = findViewById(R.id.productDetailsCustomDivider1);
        sizeTableRow = (RelativeLayout) findViewById(R.id.productDetailsSizeTableRow);

        //Info
        smartShoppingLayout = (LinearLayout) findViewById(R.id.productDetailsSmartShoppingLayout);
        smartShoppingIcon = (ImageView) findViewById(R.id.productDetailsWeSupportSmartShoppingIv);
        benefitIcon1 = (ImageView) findViewById(R.id.productDetailsBenefit1Iv);
        benefitIcon2 = (ImageView) findViewById(R.id.productDetailsBenefit2Iv);
        benefitIcon3 = (ImageView) findViewById(R.id.productDetailsBenefit3Iv);
        benefitIcon4 = (ImageView) findViewById(R.id.productDetailsBenefit4Iv);
        benefitTv1 = (TextView) findViewById(R.id.productDetailsBenefits1);
        benefitTv2 = (TextView) findViewById(R.id.productDetailsBenefits2);
        benefitTv3 = (TextView) findViewById(R.id.productDetailsBenefits3);
        benefitTv4 = (TextView) findViewById(R.id.productDetailsBenefits4);
        sizesTv = (TextView) findViewById(R.id.productDetailsSizesTv);

        //Brand
        bigBrandImage = (ImageView) findViewById(R.id.productDetailsBigBrandIv);
        bigBrandLayout = (RelativeLayout) findViewById(R.id.productDetailsBigBrandDetailsRelativeLayout);
        bigBrandTv = (TextView) findViewById(R.id.productDetailsBigBrandTv);
        likesTv = (TextView) findViewById(R.id.productDetailsLikes);
        brandTypeTv = (TextView) findViewById(R.id.productDetailsSomethingElse);
        descriptionTv = (TextView) findViewById(R.id.productDetailsDescriptionTv);

        //Description
        descriptionLayout = (RelativeLayout) findViewById(R.id.productDetailsDescriptionRelativeLayout);
        descriptionTableImage = (ImageView) findViewById(R.id.productDetailsDescriptionTableIv);
        descriptionTable = (TableLayout) findViewById(R.id.productDetailsDescriptionTableLayout);
        translateLayout = (RelativeLayout) findViewById(R.id.productDetailsTranslateTvParent);
        loadingSpinner = (MHBProgressDialog) findViewById(R.id.loadingSpinnerView);
        tableTranslateTv = (TextView) findViewById(R.id.productDetailsTableTranslateTv);
        translationIcon = (ImageView) findViewById(R.id.productDetailsTableTranslationIconIv);
        tableLeftTopTv = (TextView) findViewById(R.id.productDetailsTableLeftTopTv);
        tableTitleTv = (TextView) findViewById(R.id.productDetailsTableTitleTv);
        tableLeftBottomTv = (TextView) findViewById(R.id.productDetailsTableLeftBottomTv);
        tableDescriptionTv = (TextView) findViewById(R.id.productDetailsTableDescription);

        //Small Brand + Other Product
        smallBrandLayout = (RelativeLayout) findViewById(R.id.productDetailsSmallBrandDetailsRelativeLayout);
        productCountTv = (TextView) findViewById(R.id.productDetailsProductCountTv);
        newProductCountTv = (TextView) findViewById(R.id.productDetailsNewProductCountTv);
        smallBrandImage = (ImageView) findViewById(R.id.productDetailsSmallBrandIv);
        smallBrandTv = (TextView) findViewById(R.id.productDetailsSmallBrandTv);

        //Mix Match
        relatedMixMatchLayout = (LinearLayout) findViewById(R.id.productDetailsRelatedMixMatchLayout);
        mixMatchRecycler = (RecyclerView) findViewById(R.id.productDetailsRelatedMixMatchRecycleView);

        //Related Products
        relatedProductsLayout = (LinearLayout) findViewById(R.id.productDetailsRelatedProductsLayout);
        relatedProductsRecycler = (RecyclerView) findViewById(R.id.productDetailsRelatedProductsRecycleView);

        //Similar Products
        similarProductsLayout = (LinearLayout) findViewById(R.id.productDetailsSimilarProductsLayout);
        similarProductsRecycler = (RecyclerView) findViewById(R.id.productDetailsSimilarProductsRecycleView);

        //Request
        DebugLogger.getInstance().logDebug("ProductDetailsActivity", "onCreateProductDetails Screen Width: " + MihaibaoUiHelper.getScreenWidth(this));
        // The four requests share the same productId but run independently; each success handler
        // touches only its own section, so their arrival order does not matter.
        loadProductDetails();
        loadMixMatches();
        loadRelatedProducts();
        loadSimilarProducts();

        // The translate text starts with the Chinese listener; the two listeners then swap each
        // other on every click.
        tableTranslateTv.setOnClickListener(translateToChineseListener);


    }
    /**
     * Gives a view full screen width and a height of width × ratio. A position of -1 means
     * anchorId is itself a parent rule verb such as ALIGN_PARENT_BOTTOM; otherwise it is the id of
     * the view to anchor to.
     */
    private void layoutWithWidthRatio(double ratio, int position, int anchorId, View view) {
        int screenWidth = MihaibaoUiHelper.getScreenWidth(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth,
                (int) (screenWidth * ratio));
        if (position == -1) {
            layoutParams.addRule(anchorId);
        } else {
            layoutParams.addRule(position, anchorId);
        }
        view.setLayoutParams(layoutParams);
    }
    /**
     * Entry point of the binding chain: fills the slider and the price, then hands off to
     * bindBrandInfo, which continues through the images, description and small brand.
     */
    private void bindProductDetails(int screenWidth, int imageHeight, ProductDetails product) {
        imageSliderAdapter = new ImageSliderAdapter(this, product, -1, screenWidth, imageHeight);
        imageViewPager.setAdapter(imageSliderAdapter);
        // The indicator is attached after the adapter is set, so it picks up the page count from
        // the pager.
        imageIndicator.setViewPager(imageViewPager);

        brandTv.setText(product.getBrand().getName());
        CalligraphyUtils.applyFontToTextView(this, brandTv, "fonts/DINCond-Bold.otf");

        //setUpPrice
        DebugLogger.getInstance().logDebug("ProductDetailsActivity", "setUpProductDetailsData: " + product.getPreviousPrice());
        // With a previous price, it is struck through in silver and the final price turns
        // watermelon red. Without one, the final price keeps its layout colour and no
        // strike-through is drawn.
        if (product.getPreviousPrice() != null) {
            previousPriceTv.setText(product.getPreviousPrice());
            previousPriceTv.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            previousPriceTv.setTextColor(getResources().getColor(R.color.colorSilverTwo));
            finalPriceTv.setTextColor(getResources().getColor(R.color.colorWatermelon));
            CalligraphyUtils.applyFontToTextView(this, previousPriceTv, "fonts/DIN-Medium.otf");
            CalligraphyUtils.applyFontToTextView(this, finalPriceTv, "fonts/DIN-Medium.otf");

        }
        finalPriceTv.setText(product.getFinalPrice());
        bindBrandInfo(product);
    }
    /**
     * Freezes the cell at its currently measured width and height as fixed TableRow params.
     * Swapping in text of a different length then does not resize the table. This only works after
     * layout, when getWidth and getHeight are non-zero.
     */
    private void fixTableCellSize(TextView textView) {
        textView.setLayoutParams(new TableRow.LayoutParams(textView.getWidth(), textView.getHeight()));
    }
    /**
     * Fills the large brand block. The brand image waits for layout so that its thumbnail URL and
     * override size match the block's real pixel size.
     */
    private void bindBrandInfo(final ProductDetails product) {
        bigBrandTv.setText(product.getBrand().getName());
        CalligraphyUtils.applyFontToTextView(this, bigBrandTv, "fonts/DINCond-Bold.otf");
        likesTv.setText(String.valueOf(product.getBrand().getLikeCount()));
        brandTypeTv.setText(product.getBrand().getType());
        // A null brand description hides the text view entirely rather than leaving an empty gap.
        if (product.getBrand().getDescription() == null) {
            descriptionTv.setVisibility(View.GONE);
        } else {
            descriptionTv.setText(product.getBrand().getDescription());
        }

        //bigBrandLayout
        bigBrandLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener runs on every layout pass; a height of 0 means the block is not
                // measured yet, so loading and unregistering wait for the first pass with a real
                // height.
                if (bigBrandLayout.getHeight() != 0) {
                    Glide.with(ProductDetailsActivity.this).
                            load(product.getBrand().getImage() + MihaibaoUiHelper.buildThumbnailUrl(bigBrandLayout.getWidth(), bigBrandLayout.getHeight()))
                            .override(bigBrandLayout.getWidth(), bigBrandLayout.getHeight())
                            .placeholder(R.drawable.ic_placeholder_white)
                            .centerCrop()
                            .listener(AnimationHelper.fadeInListener)
                            .into(bigBrandImage);
                    bigBrandLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // Tapping the brand image logs a tracking event and opens BrandActivity with the brand's
        // id as "brandId".
        bigBrandImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserTrackingLogger.getInstance().logIntEvent(ProductDetailsActivity.this, "brand_id", product.getBrand().getId(),
                        getString(R.string.mihaibao_TrackAction_Goto_BrandDetail), true);
                startActivity(new Intent(ProductDetailsActivity.this, BrandActivity.class).putExtra("brandId", product.getBrand().getId()));
            }
        });
        // Continues the binding chain; the description and small brand are placed relative to
        // views created in addProductImages.
        addProductImages(product);
    }
    /**
     * viewId is the generated id of the image column, so the description block is laid out
     * directly below all product images. Registering tableLayoutListener defers sizing of the
     * table background until the table has been measured.
     */
    private void bindDescription(ProductDetails product, int viewId) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.BELOW, viewId);
        descriptionLayout.setLayoutParams(layoutParams);
        // The English translator is built from the details fields, while the Chinese one is built
        // later from the translation response.
        englishTranslator = new Translator(product.getName(), product.getDescription(), product.getMeasurement(), product.getWashLabel());
        tableTitleTv.setText(product.getTitle());
        tableDescriptionTv.setText(englishTranslator.getOtherInformation());
        descriptionTable.getViewTreeObserver().addOnGlobalLayoutListener(tableLayoutListener);
        bindSmallBrand(product);
    }
    /**
     * Prefixes the size name with a fixed label and shows it in the size row.
     */
    private void showSelectedSize(String product) {
        sizesTv.setText("已选: " + product);
    }
    /**
     * Sizes the translation icon and loading spinner as squares with the translate text's line
     * height as their side, for example 48×48 px for a 48 px line. The icon sits at the parent end
     * and the spinner just left of the translate text.
     */
    private void layoutPriceBlock(int textHeight) {
        //TranslateIcon
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(textHeight, textHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        translationIcon.setLayoutParams(layoutParams);

        //Progress Icon
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(textHeight, textHeight);
        layoutParams2.addRule(RelativeLayout.LEFT_OF, tableTranslateTv.getId());
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        loadingSpinner.setLayoutParams(layoutParams2);

        //TranslateLayout Touchable area
        MihaibaoUiHelper.expandTouchArea(translateLayout, tableTranslateTv);

    }
    //Image

    private void addProductImages(final ProductDetails product) {
        // A vertical column with a generated id is inserted into the parallax content below the
        // big brand block. The id is needed because bindDescription anchors with
        // RelativeLayout.BELOW.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setId(View.generateViewId());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.BELOW, bigBrandLayout.getId());
        linearLayout.setLayoutParams(layoutParams);

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.parralaxViewDirectChildRelativeLayout);
        relativeLayout.addView(linearLayout);


        // One image view per product image, in list order. An empty list leaves an empty column,
        // and the description is still anchored below it.
        for (int i = 0; i < product.getImages().size(); i++) {
            ProductBigImageView imageView = new ProductBigImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            Glide.with(this).load(product.getImages().get(i).getImage() + MihaibaoUiHelper.buildThumbnailUrl(imageView.getWidth(), imageView.getHeight()))
                    .placeholder(R.drawable.ic_placeholder_white)
                    .dontAnimate()
                    .listener(AnimationHelper.fadeInListener)
                    .fitCenter()
                    .into(imageView);
            // Each view is added after its Glide load has been started.
            linearLayout.addView(imageView);
        }
        bindDescription(product, linearLayout.getId());
    }

    /**
     * Only the first colour's sizes decide the path. With no colours or no sizes, an empty size
     * name is sent. With exactly one size, that size is sent and name is ignored. With several
     * sizes, name is used if set; otherwise the size dialog opens, and its onSizeSelected callback
     * adds to the cart.
     */
    private void addToCartWithSize(final ProductDetails product, String name) {

        if (product.getVariants().getColors().size() == 0) {
            addToCart(product, "");
        } else {
            if (product.getVariants().getColors().get(0).getSizes().size() == 0) {
                addToCart(product, "");
            } else if (product.getVariants().getColors().get(0).getSizes().size() == 1) {
                addToCart(product, product.getVariants().getColors().get(0).getSizes().get(0).getName());
            } else if (name != null) {
                addToCart(product, name);
            } else {
                // The dialog receives the bottom toolbar height measured in adjustScrollPadding.
                new SizeSelectDialogView(this, R.style.FullScreenDialogStyle, product, toolbarHeight).show();
            }

        }

    }

    private void setSelectedSize(String size) {
        selectedSize = size;
    }

    /**
     * Logs a tracking event, then posts the item with the given size name. Success and failure
     * each show a toast, and the cart is not changed locally.
     */
    private void addToCart(final ProductDetails product, String productSizeName) {

        DebugLogger.getInstance().logDebug("ProductDetailsActivity", "addToCartRequest: " + selectedSizeIndex);
        DebugLogger.getInstance().logDebug("ProductDetailsActivity", "addToCartRequest: " + productSizeName);
        UserTrackingLogger.getInstance().logIntEvent(ProductDetailsActivity.this, "product_id", product.getId(),
                getString(R.string.tracking_activity_name_click_addtocart), true);
        new CartRequest(ProductDetailsActivity.this, toolbar).addItemToCart(product, productSizeName, new CustomRequest.ResultHandler<CartItems>() {
            @Override
            public void onSuccess(CartItems object) {
                Toast.makeText(ProductDetailsActivity.this, "商品已加入购物车", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String message) {
                // Concatenating with "" turns a null message into the text "null" instead of
                // passing null to makeText.
                Toast.makeText(ProductDetailsActivity.this, "" + message, Toast.LENGTH_SHORT).show();

            }

        }).setMessageResource(R.string.add_item_to_cart);
    }

    /**
     * Only the first colour is checked, and a size counts as available only when inStock is
     * exactly 1. No colours or zero sizes gives false.
     */
    private boolean hasStockAvailable(final ProductDetails product) {
        boolean hasStock = false;
        if (product.getVariants().getColors().size() == 0) {
            return false;
        }
        for (int i = 0; i < product.getVariants().getColors().get(0).getSizes().size(); i++) {

            if (product.getVariants().getColors().get(0).getSizes().get(i).getInStock() == 1) {
                hasStock = true;
                break;
            }
        }
        return hasStock;
    }

    /**
     * Wires the bottom toolbar. Add-to-cart is greyed out and disabled when hasStockAvailable is
     * false. Otherwise a click adds to the cart only when redirectToLogin returns false.
     */
    private void setUpToolbarButtons(final ProductDetails product) {
        addToCartTv = (TextView) toolbarBottom.findViewById(R.id.productDetailsAddToCartTv);

        if (!hasStockAvailable(product)) {
            addToCartTv.setBackgroundColor(getResources().getColor(R.color.colorSilverTwo));
            addToCartTv.setEnabled(false);
        } else {
            addToCartTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserHelper.redirectToLogin(ProductDetailsActivity.this, false)) {
                        // selectedSize is read at click time, so a size chosen later in the sizes
                        // table is still picked up.
                        addToCartWithSize(product, selectedSize);
                    }
                }
            });
        }

        ToggleButton likeButton = (ToggleButton) toolbarBottom.findViewById(R.id.bottomToolbarSettings);

        MihaibaoUiHelper.expandTouchArea(toolbarBottom.findViewById(R.id.bottomToolbarSettingsToggleLikeButtonHolder),
                likeButton);
        // The initial liked state is set before the listener is attached, so restoring it sends no
        // like request.
        if (product.getLiked() == 1) {
            likeButton.setChecked(true);
        }
        likeButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                // When redirectToLogin returns true, the button is flipped back so its state
                // matches the unchanged server state.
                if (UserHelper.redirectToLogin(ProductDetailsActivity.this, false)) {
                    buttonView.toggle();
                } else {
                    // Kept so that the error path can detach and then reattach this same listener
                    // around its revert.
                    final CompoundButton.OnCheckedChangeListener likeListener = this;
                    new ContentRequest(ProductDetailsActivity.this, toolbar).likeProduct(product.getId(), new CustomRequest.ResultHandler<ProductDetails>() {
                        @Override
                        public void onSuccess(ProductDetails object) {
                            DebugLogger.getInstance().logDebug("ProductDetailsActivity", "onSuccess: " + object);
                        }

                        @Override
                        public void onError(String message) {
                            // The listener is removed before toggling back so that the revert does
                            // not fire another like request, and then it is restored.
                            buttonView.setOnCheckedChangeListener(null);
                            buttonView.toggle();
                            buttonView.setOnCheckedChangeListener(likeListener);
                            Toast.makeText(ProductDetailsActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        // The customer-service button opens a chat with the product's title, id and final price as
        // custom fields, keyed by label strings.
        toolbarBottom.findViewById(R.id.customer_service_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> customField = new HashMap<String, String>();
                customField.put("Product Name: ", product.getTitle());
                customField.put("Product ID: ", String.valueOf(product.getId()));
                customField.put("Product Price: ", product.getFinalPrice());
                MihaibaoUiHelper.startSobotChat(ProductDetailsActivity.this, customField);
            }
        });
    }
    /**
     * A flag of 1 shows the icon and makes the layout open the extra-info HTML dialog. A flag of 0
     * hides the icon. Any other value leaves both as inflated.
     */
    private void setUpExtraInfo(final ProductDetails product) {
        if (product.getShowExtraInfo() == 1) {
            smartShoppingIcon.setVisibility(View.VISIBLE);
            smartShoppingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new HtmlMessageDialog(ProductDetailsActivity.this, product.getExtraInfo(), toolbarBottom).show();
                    // Raises the bottom toolbar in z-order after the dialog is shown.
                    toolbarBottom.bringToFront();
                }
            });
        } else if (product.getShowExtraInfo() == 0) {
            smartShoppingIcon.setVisibility(View.GONE);
        }
    }
    private void hideSizeSection(ProductDetails product) {
        // Hides the size row when the first colour has exactly one size, or when there is no
        // colour (the size table reads the first colour). With several sizes, or none, the row
        // stays visible.
        if (product.getVariants().getColors().size() == 0
                || (product.getVariants().getColors().get(0).getSizes().size()) == 1) {
            // The divider above the size row is hidden together with the row.
            customDivider.setVisibility(View.GONE);
            sizeTableRow.setVisibility(View.GONE);
        }

    }
    private void trackLoadAction() {
        layoutWithWidthRatio(.128, -1, RelativeLayout.ALIGN_PARENT_BOTTOM, toolbarBottom);
        int screenWidth = MihaibaoUiHelper.getScreenWidth(this);
        // getDimension returns pixels as a float, which is truncated to whole pixels here.
        int screenHeight = (int) getResources().getDimension(R.dimen.bottom_toolbar_height);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth,
                screenHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        toolbarBottom.setLayoutParams(layoutParams);
    }
    /**
     * The share icon becomes visible only after details arrive, because the dialog needs the
     * product's share data.
     */
    private void setUpShareButton(final ProductDetails product) {

        shareIcon.setVisibility(View.VISIBLE);
        View v = findViewById(R.id.productDetailsBrandAndShareLayout);
        MihaibaoUiHelper.expandTouchArea(v, shareIcon);
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareDialog(ProductDetailsActivity.this, R.style.FullScreenDialogStyle, product.getShare());
            }
        });

    }
    private void layoutImagePager() {

        screenWidth = MihaibaoUiHelper.getScreenWidth(this);
        // Image height is 1.15 times the width; a 1080 px screen gives 1242 px.
        imageHeight = (int) (screenWidth * 1.15);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                screenWidth,
                imageHeight);
        // The pager is placed below the view with id newsFeedItemTopBarLayout.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.newsFeedItemTopBarLayout);
        imageViewPager.setLayoutParams(layoutParams);
    }
    /**
     * Without price-benefit data the strip is hidden. With it, the background colour is parsed
     * from the data's colour string, and a null label2 list also hides the strip. The image size
     * is set only after layout.
     */
    private void setUpPriceBenefits(final ProductDetails product) {

        if (product.getPriceBenefits() != null) {
            // Used here only for the null check further down.
            List<ProductDetails.Label2> labelList = product.getPriceBenefits().getLabel2();

            oldPriceLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (oldPriceLayout.getWidth() != 0) {
                        int layoutWidth = oldPriceLayout.getWidth();
                        int layoutHeight = oldPriceLayout.getHeight();
                        DebugLogger.getInstance().logDebug("ProductDetailsActivity", "onGlobalLayout: " + layoutWidth);
                        DebugLogger.getInstance().logDebug("ProductDetailsActivity", "onGlobalLayout: " + layoutHeight);

                        // The image takes 37.86% of the strip width and 51.46% of its height; a
                        // 1080×230 strip gives a 408×118 image.
                        oldPriceImage.setLayoutParams(new LinearLayout.LayoutParams((int) (layoutWidth * .3786), (int) (layoutHeight * .5146)));
                        oldPriceImage.setPadding((int) getResources().getDimension(R.dimen.padding15), 0, 0, 0);

                        Glide.with(ProductDetailsActivity.this).load(product.getPriceBenefits().getImage()).dontAnimate().into(oldPriceImage);

                        oldPriceLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    }
                }
            });

            //bind Price
            oldPriceLayout.setBackgroundColor(Color.parseColor(product.getPriceBenefits().getBgColor()));


            if (labelList == null) {
                oldPriceLayout.setVisibility(View.GONE);

            }
        } else {
            oldPriceLayout.setVisibility(View.GONE);
        }

    }
    @Override
    public void onBottomButtonClick() {

    }
    /**
     * Opens a new instance of this same activity on top of the current one for the clicked similar
     * product.
     */
    @Override
    public void onProductClick(int productId) {
        UserTrackingLogger.getInstance().logIntEvent(ProductDetailsActivity.this, "product_id", productId,
                getResources().getString(R.string.tracking_activity_name_goto_productdetail), true);
        startActivity(new Intent(this, ProductDetailsActivity.class).putExtra("productId", productId));
    }
    /**
     * Shows the spinner. On the first use it fetches the translation; after that it reuses
     * chineseTranslator. The view's listener is switched to English as soon as this click is
     * handled.
     */
    private View.OnClickListener translateToChineseListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            loadingSpinner.setVisibility(View.VISIBLE);
            if (chineseTranslator == null) {
                new ProductRequest(ProductDetailsActivity.this, toolbar).
                        fetchTranslatedText(UserHelper.getIntExtra(ProductDetailsActivity.this, "productId"), new CustomRequest.ResultHandler<Translator>() {
                            @Override
                            public void onSuccess(Translator object) {
                                //Fix table cell sizes before swapping the text
                                fixTableCellSize(tableLeftTopTv);
                                fixTableCellSize(tableTitleTv);
                                fixTableCellSize(tableLeftBottomTv);
                                fixTableCellSize(tableDescriptionTv);

                                //Bind ChineseText
                                chineseTranslator = new Translator(object.getName(), object.getDescription(), object.getMaterial(), object.getWash());
                                tableDescriptionTv.setText(chineseTranslator.getOtherInformation());
                                translationIcon.setImageResource(R.drawable.translation_cn);
                                loadingSpinner.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onError(String message) {
                                loadingSpinner.setVisibility(View.INVISIBLE);
                                // Puts the Chinese listener back after a failed fetch, so the next
                                // click retries instead of switching to English.
                                v.setOnClickListener(translateToChineseListener);
                                Toast.makeText(ProductDetailsActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                            }
                        });
            } else {
                tableDescriptionTv.setText(chineseTranslator.getOtherInformation());
                translationIcon.setImageResource(R.drawable.translation_cn);
                loadingSpinner.setVisibility(View.INVISIBLE);
            }
            v.setOnClickListener(translateToEnglishListener);
        }
    };
    /**
     * Restores the English text and icon from the translator built in bindDescription; no request
     * is made.
     */
    private View.OnClickListener translateToEnglishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            tableDescriptionTv.setText(englishTranslator.getOtherInformation());
            translationIcon.setImageResource(R.drawable.translation_en);
            v.setOnClickListener(translateToChineseListener);
        }
    };
    /**
     * After the bottom toolbar's first layout, its height becomes the scroll view's bottom
     * padding, and the scroll view is placed below the top toolbar. The scroll content can then
     * move clear of the bottom toolbar. The listener removes itself after one run.
     */
    private void adjustScrollPadding() {
        toolbarBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                toolbarHeight = toolbarBottom.getHeight();
                DebugLogger.getInstance().logDebug("ProductDetailsActivity", "onGlobalLayout toolbarHeight: " + toolbarBottom.getHeight());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.BELOW, toolbar.getId());
                scrollView.setPadding(0, 0, 0, toolbarHeight);
                scrollView.setLayoutParams(layoutParams);
                toolbarBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
    /**
     * Registered by bindDescription. On the first pass it records the table height, loads the
     * background cropped to screen width × table height, sizes the second-layer view to match, and
     * sizes the translate icons. Then it unregisters.
     */
    private ViewTreeObserver.OnGlobalLayoutListener tableLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            int layoutWidth = MihaibaoUiHelper.getScreenWidth(ProductDetailsActivity.this);
            if (isFirstLayout) {
                tableHeight = descriptionTable.getHeight();
                isFirstLayout = false;
            }
            Glide.with(ProductDetailsActivity.this).load(R.drawable.size_table_background)
                    .override(layoutWidth, tableHeight)
                    .centerCrop()
                    .into(descriptionTableImage);

            View secondLayer = findViewById(R.id.productDetailsSecondLayerColourView);
            secondLayer.setLayoutParams(new RelativeLayout.LayoutParams(layoutWidth, tableHeight));
            // The line height of the translate text is the side length passed to layoutPriceBlock.
            layoutPriceBlock(tableTranslateTv.getLineHeight());
            descriptionTable.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    };

    /**
     * Binds benefits to the four fixed icon and title pairs in order, so the list must have at
     * most four entries. Each icon is requested at a square size equal to its title view's height
     * at bind time.
     */
    private void bindBenefits(final ProductDetails product) {
        List<BenefitHolder> benefitHolders = new ArrayList<>();
        benefitHolders.add(new BenefitHolder(benefitIcon1, benefitTv1));
        benefitHolders.add(new BenefitHolder(benefitIcon2, benefitTv2));
        benefitHolders.add(new BenefitHolder(benefitIcon3, benefitTv3));
        benefitHolders.add(new BenefitHolder(benefitIcon4, benefitTv4));
        List<ProductDetails.Benefit> benefits = product.getBenefitsBlock().getBenefits();
        for (int i = 0; i < benefits.size(); i++) {
            benefitHolders.get(i).getTitleView().setText(benefits.get(i).getTitle());
            Glide.with(this).load(benefits.get(i).getImage()).override(benefitHolders.get(i).getTitleView().getHeight(), benefitHolders.get(i).getTitleView().getHeight()).into(benefitHolders.get(i).getIcon());
        }
    }
    /**
     * Tracking properties carry the "productId" extra under the key "product_id".
     */
    @Override
    public JSONObject getTrackingParams() {
        return UserTrackingLogger.getInstance().buildProperty("product_id", this, "productId");
    }
    /**
     * The success handler binds every details-dependent section in a fixed order. The empty error
     * handler leaves the page as inflated.
     */
    private void loadProductDetails() {
        new ProductRequest(this, toolbar).
                fetchProductDetails(UserHelper.getIntExtra(this, "productId"), new CustomRequest.ResultHandler<ProductDetails>() {
                    @Override
                    public void onSuccess(final ProductDetails object) {
                        // Labels are styled only when present; otherwise labelTv keeps its layout
                        // text.
                        if (object.getLabels() != null) {
                            labelTv.setText(Labels.getStyledLabels(object));
                        }
                        toolbar.setTitleText(object.getPageTitle());
                        bindProductDetails(screenWidth, imageHeight, object);
                        setUpShareButton(object);
                        hideSizeSection(object);
                        setUpPriceBenefits(object);
                        setUpExtraInfo(object);
                        setUpToolbarButtons(object);
                        bindBenefits(object);

                        //Add size selection listener
                        sizeTableRow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivityForResult(new Intent(ProductDetailsActivity.this, SizesTableActivity.class).
                                        putExtra("productDetailsModel", new Gson().toJson(object)).
                                        putExtra("productSize", selectedSize), 1);

                            }
                        });

                    }

                    @Override
                    public void onError(String message) {
                    }

                }).setMessageResource(R.string.get_product_details);
    }
    @Override
    public void onProductClick3(int productId) {
        UserTrackingLogger.getInstance().logIntEvent(ProductDetailsActivity.this, "product_id", productId,
                getResources().getString(R.string.tracking_activity_name_goto_productdetail), true);
        startActivity(new Intent(this, ProductDetailsActivity.class).putExtra("productId", productId));
    }
    /**
     * Last step of the binding chain. It uses the same deferred image load as bindBrandInfo, sized
     * to the small brand block, and links to BrandActivity.
     */
    private void bindSmallBrand(final ProductDetails product) {
        smallBrandTv.setText(product.getBrand().getName());
        CalligraphyUtils.applyFontToTextView(this, smallBrandTv, "fonts/DINCond-Bold.otf");
        productCountTv.setText(String.valueOf(product.getBrand().getProductCount()));
        newProductCountTv.setText(String.valueOf(product.getBrand().getNewProductCount()));

        smallBrandLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (smallBrandLayout.getHeight() != 0) {
                    Glide.with(ProductDetailsActivity.this)
                            .load(product.getBrand().getImage() + MihaibaoUiHelper.buildThumbnailUrl(smallBrandLayout.getWidth(), smallBrandLayout.getHeight()))
                            .override(smallBrandLayout.getWidth(), smallBrandLayout.getHeight())
                            .placeholder(R.drawable.ic_placeholder_white)
                            .centerCrop()
                            .listener(AnimationHelper.fadeInListener)
                            .into(smallBrandImage);
                    DebugLogger.getInstance().logDebug("ProductDetailsActivity", "onGlobalLayout: " + product.getBrand().getImage() + MihaibaoUiHelper.buildThumbnailUrl(smallBrandLayout.getWidth(), smallBrandLayout.getHeight()));
                    smallBrandLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        smallBrandImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserTrackingLogger.getInstance().logIntEvent(ProductDetailsActivity.this, "brand_id", product.getBrand().getId(),
                        getString(R.string.mihaibao_TrackAction_Goto_BrandDetail), true);
                startActivity(new Intent(ProductDetailsActivity.this, BrandActivity.class).putExtra("brandId", product.getBrand().getId()));
            }
        });

    }
    /**
     * The mix-match section is made visible only for a non-null, non-empty list and is shown as a
     * horizontal row; an empty list or an error leaves it as inflated.
     */
    private void loadMixMatches() {

        new ProductRequest(this, toolbar).fetchRelatedMixMatch(UserHelper.getIntExtra(this, "productId"), new CustomRequest.ResultHandler<List<RelatedMixMatch>>() {
            @Override
            public void onSuccess(List<RelatedMixMatch> object) {
                DebugLogger.getInstance().logDebug("ProductDetailsActivity", "onSuccess: " + object);
                if (object != null && object.size() != 0) {
                    relatedMixMatchLayout.setVisibility(View.VISIBLE);
                    mixMatchAdapter = new MixMatchAdapter(ProductDetailsActivity.this, object, 1);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ProductDetailsActivity.this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    mixMatchRecycler.setLayoutManager(linearLayoutManager);
                    mixMatchRecycler.setAdapter(mixMatchAdapter);
                }
            }

            @Override
            public void onError(String e) {

            }
        });
    }
    /**
     * Related products appear in a horizontal row; their clicks reach onProductClick3 through the
     * adapter's click listener.
     */
    private void loadRelatedProducts() {
        new ProductRequest(this, toolbar).
                fetchRelatedProducts(UserHelper.getIntExtra(this, "productId"), new CustomRequest.ResultHandler<List<RelatedProducts>>() {
                    @Override
                    public void onSuccess(final List<RelatedProducts> object) {
                        DebugLogger.getInstance().logDebug("ProductDetailsActivity", "onSuccess: " + object);
                        if (object != null && object.size() != 0) {
                            relatedProductsLayout.setVisibility(View.VISIBLE);
                            relatedProductsAdapter = new ProductListAdapter3(ProductDetailsActivity.this, object);
                            relatedProductsAdapter.setClickListener(ProductDetailsActivity.this);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ProductDetailsActivity.this);
                            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            relatedProductsRecycler.setLayoutManager(linearLayoutManager);
                            relatedProductsRecycler.setAdapter(relatedProductsAdapter);
                        }
                    }

                    @Override
                    public void onError(String e) {

                    }
                });
    }

    /**
     * Similar products appear in a two-column grid and are shown only for a non-empty list.
     */
    private void loadSimilarProducts() {
        new ContentRequest(this, toolbar).
                fetchSimilarProducts(UserHelper.getIntExtra(this, "productId"), new CustomRequest.ResultHandler<List<SimilarProduct>>() {
                    @Override
                    public void onSuccess(List<SimilarProduct> object) {
                        if (object != null && object.size() != 0) {
                            similarProductsLayout.setVisibility(View.VISIBLE);
                            similarProductsAdapter = new ProductListAdapter2(ProductDetailsActivity.this, object, true);
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(ProductDetailsActivity.this, 2);
                            similarProductsRecycler.setLayoutManager(gridLayoutManager);
                            similarProductsRecycler.setAdapter(similarProductsAdapter);
                        }
                    }

                    @Override
                    public void onError(String e) {

                    }
                });
    }
    /**
     * Handles request code 1 from the sizes table. With RESULT_OK and non-null data, it stores the
     * returned "selectedSize" and shows it in the size row.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    selectedSize = data.getStringExtra("selectedSize");
                    showSelectedSize(selectedSize);
                    setSelectedSize(selectedSize);
                }
            }
        }
    }
    /**
     * Fetches global data on every resume, flagging only the first call as the first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MihaibaoUiHelper.fetchGlobalData(isFirstResume, this, toolbar);
        isFirstResume = false;
    }
    @Override
    public String getPageName() {
        return getString(R.string.tracking_page_name_product_details);
    }
    /**
     * A mix-match click logs the post id and opens MixMatchActivity with "mixMatchId".
     */
    @Override
    public void onItemClick(int mixMatchId) {
        UserTrackingLogger.getInstance().logIntEvent(ProductDetailsActivity.this, "post_id", mixMatchId,
                getResources().getString(R.string.tracking_activity_name_goto_mixmatchdetail), true);
        startActivity(new Intent(this, MixMatchActivity.class).putExtra("mixMatchId", mixMatchId));
    }
    /**
     * Pairs a benefit icon with its title view. getTitleView returns the title.
     */
    private class BenefitHolder {
        ImageView icon;
        TextView title;

        public BenefitHolder(ImageView icon, TextView title) {
            this.icon = icon;
            this.title = title;
        }

        public ImageView getIcon() {
            return icon;
        }

        public TextView getTitleView() {
            return title;
        }
    }

    /**
     * Callback from the size dialog opened by addToCartWithSize. It stores and shows the size,
     * then adds the product to the cart right away with that size.
     */
    @Override
    public void onSizeSelected(ProductDetails product, String size) {
        DebugLogger.getInstance().logDebug("ProductDetailsActivity", "onSizeClicked: " + selectedSizeIndex);
        DebugLogger.getInstance().logDebug("ProductDetailsActivity", "onSizeClicked: " + size);
        setSelectedSize(size);
        showSelectedSize(size);
        addToCart(product, size);
    }
}
