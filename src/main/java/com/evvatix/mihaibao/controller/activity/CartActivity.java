/*
 * Runs the shopping cart screen: it fetches the user's cart, lists its items, keeps the select-all
 * box, item count and selected total in step with the server, and leads to a confirmation dialog
 * for discounts and checkout. Every change, whether a pull to refresh, a check toggle, a quantity
 * edit, a delete, a discount or the coin switch, sends one CartRequest. Its success handler passes
 * the cart the server returns to refreshCart. The latest cart is kept in the cartItems field and
 * replaced by each refresh, and the promotion dialog is created only from the buy button. On
 * resume, the cart is fetched again, except on the first resume.
 */
package com.evvatix.mihaibao.controller.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.google.gson.Gson;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.cart.CartAdapter;
import com.evvatix.mihaibao.adapters.cart.CartDiscountAdapter;
import com.evvatix.mihaibao.adapters.cart.CartOptionAdapter;
import com.evvatix.mihaibao.adapters.cart.CartQuantityAdapter;
import com.evvatix.mihaibao.controller.fragments.NewPromotionCodeFragment;
import com.evvatix.mihaibao.customViews.CartConfirmationDialog;
import com.evvatix.mihaibao.customViews.CustomToolbar;
import com.evvatix.mihaibao.customViews.EmptyView;
import com.evvatix.mihaibao.helper.DebugLogger;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.helper.UserHelper;
import com.evvatix.mihaibao.helper.UserTrackingLogger;
import com.evvatix.mihaibao.model.Cart.CartItems;
import com.evvatix.mihaibao.model.FabricTrackers.CheckoutResult;
import com.evvatix.mihaibao.model.PromotionCode.NewPromotionCode;
import com.evvatix.mihaibao.request.CartRequest;
import com.evvatix.mihaibao.request.CustomRequest;
import com.pingplusplus.android.Pingpp;

import java.util.List;

import org.json.JSONObject;

/**
 * The activity is the listener for the cart rows and for the confirmation dialog's callbacks, so
 * every user action comes back here and ends in refreshCart with the server's version of the cart.
 */
public class CartActivity extends AbstractMihaibaoActivity implements CartAdapter.OnProductClickListener,
        CartAdapter.OnItemCheckedListener, CartAdapter.OnItemDeleteListener,
        CartOptionAdapter.OnOptionChangedListener, CartQuantityAdapter.OnQuantityChangedListener,
        CartDiscountAdapter.OnDiscountAppliedListener, NewPromotionCodeFragment.PromotionCodeSaveListener,
        CartConfirmationDialog.CoinToggleListener {

    private RecyclerView recyclerView;
    private CartAdapter adapter;
    private TextView selectAllTv, quantityTv, priceTv, buyTv;
    private CheckBox selectAllCheckBox;
    /**
     * The most recent cart from the server. refreshCart and the onResume refetch overwrite it, and
     * the buy click and onPromotionCodeSaved read it at the moment they run, not the cart from
     * load time.
     */
    private CartItems cartItems;
    private RelativeLayout rootLayout;
    private RelativeLayout selectAllLayout;
    private CustomToolbar toolbarView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Assigned only in the buy button handler. onOptionChanged, onPromotionCodeSaved,
     * applyDiscount and onCoinToggled all call methods on it, so they need that dialog to have
     * been opened first.
     */
    private CartConfirmationDialog promotionDialog;
    private View emptyView;

    private boolean isLoaded = true;
    /**
     * skips the refetch on the first resume, since the cart is already fetched when the page is initialised
     */
    private boolean firstResume = true;

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cart);

        // The page is built only when finishIfLoggedOut returns true. Otherwise none of the view
        // fields below are assigned.
        if (MihaibaoUiHelper.finishIfLoggedOut(this)) {

            rootLayout = (RelativeLayout) findViewById(R.id.activity_cart);
            // The toolbar is created in code and added to the root here, before setupRecyclerView
            // uses its id in a layout rule.
            toolbarView = new CustomToolbar(this, "购物袋", "0", this);
            rootLayout.addView(toolbarView);

            emptyView = new EmptyView(this, "0", "购物袋还是空的",
                    "等着装很多很多东西...",
                    1, "去逛逛", "");

            // The empty view starts hidden. showEmptyCart shows it and refreshCart hides it again
            // once items return.
            emptyView.setVisibility(View.GONE);
            rootLayout.addView(emptyView);

            selectAllLayout = (RelativeLayout) findViewById(R.id.cartSelectAllLayout);
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.cartSwipeRefreshLayout);
            recyclerView = (RecyclerView) findViewById(R.id.cartRecycleView);
            // This needs toolbarView and selectAllLayout to be set already, because the swipe
            // container is placed relative to their ids.
            setupRecyclerView();

            buyTv = (TextView) findViewById(R.id.cartBuyTv);
            styleBuyButton(buyTv);

            selectAllCheckBox = (CheckBox) findViewById(R.id.cartSelectAllCb);
            selectAllTv = (TextView) findViewById(R.id.cartSelectAllTv);
            quantityTv = (TextView) findViewById(R.id.cartItemsQuantityTv);
            priceTv = (TextView) findViewById(R.id.cartItemsTotalPriceTv);

            // Starts the first cart fetch. The adapter, the refresh listener and the buy handler
            // are all set up in its success callback.
            trackLoadAction();
        }
    }

    private void styleBuyButton(TextView buyTv) {
        // The buy bar spans the full screen width at the standard bottom toolbar height and is
        // pinned to the bottom of the parent.
        int width = MihaibaoUiHelper.getScreenWidth((Context) this);
        int height = (int) getResources().getDimension(R.dimen.bottom_toolbar_height);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buyTv.setLayoutParams(params);
    }

    /**
     * sets up the recycle view for this activity
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // This places the swipe container, and the list inside it, between the top toolbar and the
        // select-all bar.
        params.addRule(RelativeLayout.BELOW, toolbarView.getId());
        params.addRule(RelativeLayout.ABOVE, selectAllLayout.getId());
        swipeRefreshLayout.setLayoutParams(params);
    }

    /**
     * Sets up the behaviour of swipe refreshing the cart page.
     *
     * @param cartItems
     */
    private void setupRefresh(CartItems cartItems) {

        // This only wires the listener. Each pull does a fresh fetch and hands the result to
        // refreshCart, and errors stop the indicator.
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new CartRequest(CartActivity.this, toolbarView).fetchCart(new CustomRequest.ResultHandler<CartItems>() {
                    @Override
                    public void onSuccess(CartItems result) {
                        // A pull passes -1 as the position, like every caller except the delete
                        // path.
                        refreshCart(result, -1);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // On success, refreshCart stops the indicator itself, so only the error
                        // path has to do it here.
                        stopRefreshing();
                    }
                });
            }
        });
    }

    /**
     * sets up the adapter for this activity
     *
     * @param result
     */
    private void setupAdapter(CartItems result) {
        // The adapter is created once. Later carts reach it through updateItems in refreshCart
        // instead of creating a new one.
        adapter = new CartAdapter(this, result);
        adapter.setOnProductClickListener(this);
        adapter.setOnItemDeleteListener(this);
        adapter.setOnItemCheckedListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * binds the select all check box to it's respected actions
     *
     * @param result
     * @param selectAllCheckBox
     */
    private void bindSelectAllCheckBox(final CartItems result, CheckBox selectAllCheckBox) {
        // Only a null list disables the box here. An empty but non-null list enables it, and
        // refreshCart then disables it again through showEmptyCart.
        if (result.getItems() != null) {
            selectAllCheckBox.setEnabled(true);
            selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        // The id "-1" stands for the whole cart. toggleCartItem parses it to -1,
                        // and the second argument is 1 to select or 0 to unselect.
                        onItemChecked("-1", 1);
                    } else {
                        onItemChecked("-1", 0);
                    }
                }
            });
        } else {
            selectAllCheckBox.setEnabled(false);
        }
    }

    /**
     * sync's the select all check box's checked value and binds the appropriate action to it
     *
     * @param result
     * @param selectAllCheckBox
     */
    private void syncSelectAllCheckBox(CartItems result, CheckBox selectAllCheckBox) {
        // The listener is detached first because setChecked fires OnCheckedChangeListener. Without
        // this, showing the server's state would send a new select-all toggle request.
        // bindSelectAllCheckBox attaches it again afterwards.
        selectAllCheckBox.setOnCheckedChangeListener(null);

        // For example, a cart whose items are flagged "1", "1" gets the box checked, and "1", "0"
        // leaves it unchecked.
        if (isAllSelected(result)) {
            selectAllCheckBox.setChecked(true);
        } else {
            selectAllCheckBox.setChecked(false);
        }

        bindSelectAllCheckBox(result, selectAllCheckBox);
    }

    /**
     * fetches the data from the server to load for this activity
     */
    private void trackLoadAction() {
        new CartRequest(this, toolbarView).fetchCart(new CustomRequest.ResultHandler<CartItems>() {
            @Override
            public void onSuccess(final CartItems result) {
                // When the first fetch finds an empty cart, the adapter is set up by the first
                // later refresh that finds items. The swipe listener and the buy click handler
                // are set up on both paths.
                cartItems = result;
                // The pull-to-refresh listener is wired once here, on both the empty and non-empty
                // paths.
                setupRefresh(result);

                if (result.getItems() == null || result.getItems().size() == 0) {
                    showEmptyCart(result);
                } else {
                    setupAdapter(result);

                    bindSelectAllCheckBox(result, selectAllCheckBox);
                    // This fills the toolbar count and the summary, passes the cart to the adapter
                    // just created, and stops any refresh indicator.
                    refreshCart(result, -1);
                    syncSelectAllCheckBox(result, selectAllCheckBox);
                }

                buyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The check uses the field, not the captured result, so selections made
                        // after loading count. When nothing is selected, a toast is shown and no
                        // dialog is created.
                        if (UserHelper.hasSelectedItems(cartItems)) {
                            promotionDialog = new CartConfirmationDialog(CartActivity.this,
                                    R.style.FullScreenDialogStyle, cartItems);
                        } else {
                            Toast.makeText(CartActivity.this, "还没有选择商品", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onError(String errorMessage) {

            }
        }).setMessageResource(R.string.get_cart_items);
    }

    /**
     * automatically updates the quantity and total price as the cart items get selected / unselected
     *
     * @param quantityTv
     * @param priceTv
     * @param cartItems
     */
    private void updateSummary(TextView quantityTv, TextView priceTv, CartItems cartItems) {
        // An empty or null list shows zero count and zero price in silver. The non-empty branch
        // leaves the colour alone; refreshCart restores black.
        if (cartItems.getItems() == null || cartItems.getItems().size() == 0) {
            quantityTv.setTextColor(getResources().getColor(R.color.colorSilver));
            quantityTv.setText(getString(R.string.cart_activity_quantity_tv) + String.valueOf(0) + ", ");

            priceTv.setTextColor(getResources().getColor(R.color.colorSilver));
            priceTv.setText(getString(R.string.cart_activity_price_tv) + String.valueOf(0));
        } else {
            // Both figures cover only the selected items: their count and their total, not every
            // item in the cart.
            quantityTv.setText(getString(R.string.cart_activity_quantity_tv) + cartItems.getSelectedCount() + ", ");
            priceTv.setText(getString(R.string.cart_activity_price_tv) + cartItems.getTotalSelected());
        }
    }

    /**
     * shows the empty view and disables the cart controls when the cart has no items
     *
     * @param cartItems
     */
    private void showEmptyCart(CartItems cartItems) {

        // Showing the view only when it is GONE keeps repeated calls from touching a view that is
        // already visible.
        if (emptyView.getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);
        }

        selectAllTv.setTextColor(getResources().getColor(R.color.colorSilver));

        updateSummary(this.quantityTv, this.priceTv, cartItems);

        buyTv.setBackgroundColor(getResources().getColor(R.color.colorSilverTwo));
        // A disabled buy button is the marker that refreshCart later checks to know the empty look
        // must be undone.
        buyTv.setEnabled(false);

        selectAllCheckBox.setEnabled(false);
    }

    /**
     * Checks based on the size of cart items and returning the appropriate boolean
     *
     * @param cartItems
     * @return
     */
    private boolean isCartEmpty(CartItems cartItems) {
        return cartItems.getItems() == null || cartItems.getItems().size() == 0;
    }

    /**
     * checks if all items in the cart are selected
     *
     * @param cartItems
     * @return
     */
    private boolean isAllSelected(CartItems cartItems) {
        // A null list or zero selected returns false, so an empty cart never shows select-all as
        // checked.
        if (cartItems.getItems() == null || cartItems.getSelectedCount() == 0) {
            return false;
        }

        for (int i = 0; i < cartItems.getItems().size(); i++) {
            // This returns false at the first item whose flag is "0". For flags "1", "0", "1" it
            // stops at index 1; for "1", "1", "1" the loop ends and it returns true.
            if (cartItems.getItems().get(i).getSelected().equals("0")) {
                return false;
            }
        }
        return true;
    }

    /**
     * swipe refresh the page and reset all the data based on the new return value for the server
     *
     * @param cartItems
     * @param position
     */
    private void refreshCart(CartItems cartItems, int position) {
        // The field is updated first, so handlers that run later, such as the buy click, see this
        // cart.
        this.cartItems = cartItems;

        if (cartItems.getItems() != null) {
            // The toolbar shows how many entries are in the list (the list size), with 0 when the
            // list is null.
            toolbarView.setQuantityText(String.valueOf(cartItems.getItems().size()));
        } else {
            toolbarView.setQuantityText(String.valueOf(0));
        }
        // The sync runs before showEmptyCart, so for an empty cart the later disable wins.
        syncSelectAllCheckBox(cartItems, selectAllCheckBox);

        updateSummary(this.quantityTv, this.priceTv, cartItems);

        // adapter is still null when the cart was empty at load time, so it is set up by the
        // first refresh that finds items.
        if (adapter != null) {
            // The position is passed through: -1 from most callers, the deleted row's index from
            // confirmRemoveItem.
            adapter.updateItems(cartItems, position);
        } else if (!isCartEmpty(cartItems)) {
            // This is where the adapter gets created when the first load found an empty cart.
            setupAdapter(cartItems);
        }
        if (isCartEmpty(cartItems)) {
            showEmptyCart(cartItems);
        } else {
            emptyView.setVisibility(View.GONE);
            // Restoring only when the button is disabled means the colours are reset once, after
            // an empty state, and not on every refresh.
            if (!buyTv.isEnabled()) {
                // Undoes showEmptyCart, back to the colours of activity_cart.
                selectAllTv.setTextColor(getResources().getColor(R.color.colorBlack));
                quantityTv.setTextColor(getResources().getColor(R.color.colorBlack));
                priceTv.setTextColor(getResources().getColor(R.color.colorBlack));
                buyTv.setBackgroundColor(getResources().getColor(R.color.colorWatermelon));
                buyTv.setEnabled(true);
            }
        }

        // Every refresh path ends here, so a pull-to-refresh indicator is stopped however the new
        // cart arrived.
        stopRefreshing();
    }

    /**
     * returns the name of the page
     *
     * @return
     */
    @Override
    public String getPageName() {
        return getString(R.string.tracking_page_name_cart);
    }

    /**
     * returns no tracking params for this page
     *
     * @return
     */
    @Override
    public JSONObject getTrackingParams() {
        return null;
    }

    /**
     * redirects to the product detail activity when an item is clicked
     *
     * @param id
     */
    @Override
    public void onProductClick(String id) {
        // The id is parsed to an int for the extra, so a non-numeric id throws
        // NumberFormatException.
        startActivity(new Intent(this, ProductDetailsActivity.class)
                .putExtra("productId", Integer.parseInt(id)));
        DebugLogger.getInstance().logDebug("CartActivity",
                "onItemClick: " + Integer.parseInt(id));

    }

    /**
     * triggers a confirmation for deletion when remove button is clicked
     *
     * @param id
     * @param position
     */
    @Override
    public void onItemDelete(final String id, final int position) {
        // Nothing is sent to the server until the user confirms in the dialog.
        confirmRemoveItem(id, position);
    }

    /**
     * toggles the check box unto the parameter checked
     *
     * @param id
     * @param checked
     */
    @Override
    public void onItemChecked(String id, Integer checked) {
        // The event is tracked and the toggle sent only when finishIfLoggedOut returns true. For
        // select-all, id "-1" is tracked as -1.
        if (MihaibaoUiHelper.finishIfLoggedOut(this)) {
            DebugLogger.getInstance().logDebug("CartActivity",
                    "onItemCheckBoxChecked: user is not logged in");
            UserTrackingLogger.getInstance().logIntEvent(
                    this,
                    "id",
                    Integer.parseInt(id),
                    getString(R.string.mihaibao_TrackAction_Click_CartItemSelected),
                    true
            );
            toggleCartItem(id, checked);
        }
    }

    @Override
    public void onQuantityChanged(String id, String value) {
        updateCartItem(id, value);
    }

    @Override
    public void onOptionChanged(String name, String value) {
        // The option's name and value are forwarded unchanged to the open confirmation dialog.
        promotionDialog.setCouponCode(name, value);
    }

    @Override
    public void onPromotionCodeSaved(Object object) {
        promotionDialog.notifyPromoChanged(object);

        promotionDialog.clickSelected();

        // adds the new promotion code to the cart's discount list
        Gson gson = new Gson();
        // A Gson round trip copies the last saved code into a CartItems.Discount by matching JSON
        // field names. The argument must be a NewPromotionCode or the cast throws
        // ClassCastException.
        CartItems.Discount discount = gson.fromJson(gson.toJson(((NewPromotionCode) object).getLast()),
                CartItems.Discount.class);
        List<CartItems.Discount> discounts = cartItems.getDiscounts();
        // The new discount is appended to the list held by the current cart, and refreshCart then
        // shows the changed cart locally without a server request.
        discounts.add(discount);
        cartItems.setDiscounts(discounts);

        refreshCart(cartItems, -1);
        // A size of 1 means this is the cart's first discount, the only case where the dialog's
        // list height is updated.
        if (cartItems.getDiscounts().size() == 1) {
            promotionDialog.updateListHeight();
        }
    }

    @Override
    public void applyDiscount(final int id, final boolean applied) {
        if (applied) {
            // In the applied branch the request sends a null id with the coin flag false, and the
            // coin label is set without a title.
            new CartRequest(this, toolbarView).applyCartDiscount(null, false, new CustomRequest.ResultHandler<CartItems>() {
                @Override
                public void onSuccess(CartItems cartItems) {
                    refreshCart(cartItems, -1);
                    promotionDialog.updateCart(cartItems, true);
                    promotionDialog.setCoinLabel(applied, null);
                }

                @Override
                public void onError(String errorMessage) {
                }
            }).setMessage(getString(R.string.post_cart_apply_discount));
        } else {
            // In the unapplied branch the discount's id is sent, and the label is looked up from
            // the returned cart.
            new CartRequest(this, toolbarView).applyCartDiscount(id, false, new CustomRequest.ResultHandler<CartItems>() {
                @Override
                public void onSuccess(CartItems cartItems) {
                    refreshCart(cartItems, -1);
                    promotionDialog.updateCart(cartItems, true);
                    // The label takes the title of the returned discount whose id matches. If
                    // several match, the last one wins, and if none match the label is left
                    // unchanged.
                    for (int i = 0; i < cartItems.getDiscounts().size(); i++) {
                        if (id == cartItems.getDiscounts().get(i).getId()) {
                            promotionDialog.setCoinLabel(applied, cartItems.getDiscounts().get(i).getTitle());
                        }
                    }
                }

                @Override
                public void onError(String errorMessage) {
                }
            }).setMessage(getString(R.string.post_cart_apply_discount));
        }
    }

    @Override
    public void onCoinToggled(final boolean applied) {
        DebugLogger.getInstance().logDebug("CartActivity", "onSwitchButtonToggle: " + applied);
        // The coin switch sends no discount id, only the new applied state, and the returned cart
        // refreshes both the page and the dialog.
        new CartRequest(this, toolbarView).applyCartDiscount(null, applied, new CustomRequest.ResultHandler<CartItems>() {
            @Override
            public void onSuccess(CartItems cartItems) {
                refreshCart(cartItems, -1);
                promotionDialog.updateCart(cartItems, false);
            }

            @Override
            public void onError(String errorMessage) {
            }
        }).setMessage(getString(R.string.post_cart_apply_discount));
    }

    /**
     * asks for confirmation, then deletes the selected cart item
     *
     * @param cartItemId
     * @param position
     */
    private void confirmRemoveItem(final String cartItemId, final int position) {
        new AlertDialog.Builder(this)
                .setMessage("确定要删除这件商品吗?")

                .setPositiveButton(R.string.cart_remove_item_alert_dialog_yes_text
                        , new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface arg0, int arg1) {

                                // The delete is tracked when the user confirms, before the request
                                // is sent.
                                UserTrackingLogger.getInstance().logIntEvent(
                                        CartActivity.this,
                                        "id",
                                        Integer.parseInt(cartItemId),
                                        getString(R.string.tracking_activity_name_click_shoppingbag_productdelete),
                                        true
                                );

                                new CartRequest(CartActivity.this, toolbarView).removeCartItem(Integer.parseInt(cartItemId), new CustomRequest.ResultHandler<CartItems>() {
                                    @Override
                                    public void onSuccess(CartItems cartItems) {
                                        // The deleted row's position is passed here, unlike the -1
                                        // sent by every other refresh.
                                        refreshCart(cartItems, position);
                                        Toast.makeText(CartActivity.this, "商品已被删除", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onError(String errorMessage) {
                                    }
                                }).setMessageResource(R.string.on_long_click_press_cart_item);
                            }
                        })

                .setNegativeButton(R.string.cart_remove_item_alert_dialog_no_text, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        // Cancelling only closes the dialog, and no request is made.
                        dialog.cancel();
                    }
                })

                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * stops the swipe refresh indicator
     */
    private void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * sends a request to sever to toggle the check box unped the id and parameter checked
     *
     * @param id
     * @param checked
     */
    private void toggleCartItem(String id, Integer checked) {

        // The id is parsed to an int, so the select-all id "-1" reaches the request as -1.
        new CartRequest(this, toolbarView).toggleCartItem(Integer.parseInt(id), checked, new CustomRequest.ResultHandler<CartItems>() {
            @Override
            public void onSuccess(CartItems cartItems) {
                updateSummary(quantityTv, priceTv, cartItems);
                // refreshCart updates the summary again along with the check box, adapter and
                // empty state.
                refreshCart(cartItems, -1);
            }

            @Override
            public void onError(String errorMessage) {
            }
        }).setMessageResource(R.string.toggle_cart_item);
    }

    /**
     * sends a request to server to update the cart item identified by id ppdated by the value parameter
     *
     * @param id
     * @param value
     */
    private void updateCartItem(String id, final String value) {
        // The new value goes to the server as a string, and the server's cart replaces the local
        // one.
        new CartRequest(this, toolbarView).updateCartItem(Integer.parseInt(id), value, new CustomRequest.ResultHandler<CartItems>() {
            @Override
            public void onSuccess(final CartItems cartItems) {
                refreshCart(cartItems, -1);
            }

            @Override
            public void onError(String errorMessage) {
            }
        }).setMessage(getString(R.string.get_update_cart_item));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only Pingpp payment results are handled. Other request codes, and any result code other
        // than RESULT_OK, are ignored.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                // The checkout result is sent to Answers only when analytics are not disabled.
                if (!MihaibaoUiHelper.isAnalyticsDisabled()) {
                    Answers.getInstance().logCustom(new CheckoutResult(result));
                }
                data.getExtras().getString("error_msg");
                data.getExtras().getString("extra_msg");

                // Only the exact string "success" completes the payment with the stored payment
                // hash, which is then cleared to an empty string. Any other result shows a
                // cancelled-order toast.
                if (result.equals("success")) {
                    UserHelper.completePayment(UserHelper.getPaymentHash(), this);
                    UserHelper.setPaymentHash("");
                } else {
                    Toast.makeText(this, "订单已取消", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A loading dialog still showing when the screen comes back is hidden.
        if (UserHelper.LoadingDialog.isLoading()) {
            UserHelper.LoadingDialog.hide();
        }
        // The first resume skips the fetch because initPage already started one. Every later
        // resume, such as returning from product details or payment, fetches the cart again and
        // refreshes the page.
        if (!firstResume) {
            new CartRequest(this, toolbarView).fetchCart(new CustomRequest.ResultHandler<CartItems>() {
                @Override
                public void onSuccess(CartItems cartItems) {
                    CartActivity.this.cartItems = cartItems;
                    refreshCart(CartActivity.this.cartItems, -1);
                }

                @Override
                public void onError(String errorMessage) {
                }
            }).setMessageResource(R.string.get_cart_items);
        }
        firstResume = false;
    }
}
