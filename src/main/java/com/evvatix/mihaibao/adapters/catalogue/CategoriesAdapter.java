/*
 * Shows one catalogue category as a RecyclerView list: a header row with the category's image and
 * name, then one row per child category. buildItems turns the category into header and child
 * entries, getItemViewType maps them to two view types, and the holders inflate and size the rows.
 * Row image dimensions are measured once from the first laid-out row and kept in static fields, so
 * image loads after that request thumbnails at that size. Taps on the header image or a row send a
 * CategoryLink to the hosting Context, which must implement OnCategoryClickListener.
 */
package com.evvatix.mihaibao.adapters.catalogue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.helper.AnimationHelper;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.model.Catalogue.CategoriesCatalogue;
import com.evvatix.mihaibao.model.Common.StylableObject;

import java.util.ArrayList;
import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;
	private CategoriesCatalogue.Item category;
	private ArrayList<Object> items = new ArrayList<>();
	private OnCategoryClickListener listener;
	/**
	 * All image loads go through this passed-in Glide RequestManager, so they follow the lifecycle
	 * it was made for.
	 */
	private RequestManager requestManager;

	public CategoriesAdapter(RequestManager requestManager, Context context, CategoriesCatalogue.Item category) {
		this.requestManager = requestManager;
		this.context = context;
		this.category = category;
		// The Context must implement OnCategoryClickListener, or this cast throws
		// ClassCastException.
		this.listener = (OnCategoryClickListener) context;
		buildItems(category);
	}

	private void buildItems(CategoriesCatalogue.Item category) {
		// Clearing first lets setCategory rebuild the list without keeping rows from the previous
		// category.
		items.clear();

		// The header always takes position 0, so a category with no children still shows one row.
		items.add(new HeaderItem(category.getImage(), category.getName(), category.getCategoryId()));
		for (int i = 0; i < category.getChildren().size(); i++) {
			items.add(new ChildItem(category.getChildren().get(i).getName(), category.getChildren().get(i).getStylableObject(), category.getChildren().get(i).getProductImage(), category.getChildren().get(i).getCategoryId()));
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	// Row image size is measured once on the first laid-out row and shared by all rows.
	private static int cachedWidth;
	private static int cachedHeight;
	/**
	 * Static, so once any row has been measured, every later adapter instance sizes rows and
	 * requests thumbnails straight away.
	 */
	private static boolean sizeKnown = false;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final HeaderItem headerItem;
		final ChildItem childItem;
		switch (holder.getItemViewType()) {
			case 1:
				headerItem = (HeaderItem) items.get(position);
				requestManager.load(headerItem.getImage()).centerCrop().listener(AnimationHelper.fadeInListener).into(((HeaderViewHolder) holder).headerImage);
				((HeaderViewHolder) holder).headerText.setText(headerItem.getName());
				((HeaderViewHolder) holder).headerImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onCategoryClick(new CategoryLink(headerItem.getName(), headerItem.getCategoryId()));
					}
				});
				break;
			case 2:
				childItem = (ChildItem) items.get(position);
				((RegularRowViewHolder) holder).leftText.setText(childItem.getName());
				// Visibility is set on both branches because holders are recycled, and a row
				// without styled labels must hide a label left by an earlier bind.
				if (childItem.getStylableObjects() != null) {
					((RegularRowViewHolder) holder).labelText.setVisibility(View.VISIBLE);
					((RegularRowViewHolder) holder).labelText.setText(StylableObject.getStyledNewLabel(context, childItem));
				} else {
					((RegularRowViewHolder) holder).labelText.setVisibility(View.GONE);
				}

				// Until a row has been measured, the full image is loaded with a fade-in;
				// afterwards a thumbnail URL sized to the cached width and height is loaded
				// without the fade listener.
				if (sizeKnown) {
					requestManager.load(childItem.getProductImage() + MihaibaoUiHelper.buildThumbnailUrl(cachedWidth, cachedHeight)).centerCrop().placeholder(R.drawable.ic_placeholder_white_small).into(((RegularRowViewHolder) holder).itemImage);
				} else {
					requestManager.load(childItem.getProductImage()).centerCrop().placeholder(R.drawable.ic_placeholder_white_small).listener(AnimationHelper.fadeInListener).into(((RegularRowViewHolder) holder).itemImage);
				}

				((RegularRowViewHolder) holder).holder.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onCategoryClick(new CategoryLink(childItem.getName(), childItem.getCategoryId()));
					}
				});
				break;
			case -1:
				break;
		}
	}

	/**
	 * Swaps the shown category in place and redraws every row, since the whole item list changes.
	 */
	public void setCategory(CategoriesCatalogue.Item category) {
		buildItems(category);
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 is the header and 2 a child row; any other entry gives -1, which onBindViewHolder
		// skips.
		return items.get(position) instanceof CategoriesAdapter.HeaderItem ? 1
				: items.get(position) instanceof CategoriesAdapter.ChildItem ? 2
				: -1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = null;
		RecyclerView.ViewHolder holder = null;

		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		switch (viewType) {
			case 1:
				v = inflater.inflate(R.layout.adapter_catalogue_categories_adapter_top_header_view, parent, false);
				holder = new HeaderViewHolder(v);
				break;
			case 2:
				v = inflater.inflate(R.layout.adapter_catalogue_categories_adapter_regular_row_view, parent, false);
				holder = new RegularRowViewHolder(v);
				break;
		}

		return holder;
	}

	/**
	 * Per-row data copied from one child category; stylableObjects may be null, and the bind hides
	 * the label then.
	 */
	public class ChildItem {
		private String name;
		private List<StylableObject> stylableObjects;
		private String productImage;
		private int categoryId;

		public ChildItem(String name, List<StylableObject> stylableObjects, String productImage, int categoryId) {
			this.name = name;
			this.stylableObjects = stylableObjects;
			this.productImage = productImage;
			this.categoryId = categoryId;
		}

		public String getName() {
			return name;
		}

		public String getProductImage() {
			return productImage;
		}

		public int getCategoryId() {
			return categoryId;
		}

		public List<StylableObject> getStylableObjects() {
			return stylableObjects;
		}
	}

	private class HeaderItem {
		private String image;
		private String name;
		private int categoryId;

		public HeaderItem(String image, String name, int categoryId) {
			this.image = image;
			this.name = name;
			this.categoryId = categoryId;
		}

		public String getImage() {
			return image;
		}

		public String getName() {
			return name;
		}

		public int getCategoryId() {
			return categoryId;
		}
	}

	private class HeaderViewHolder extends RecyclerView.ViewHolder {
		private ImageView headerImage;
		private TextView headerText;
		private RelativeLayout rootView;

		public HeaderViewHolder(View v) {
			super(v);
			headerImage = (ImageView) v.findViewById(R.id.adapterCatalogueCategoriesAdapterHeaderIv);
			headerText = (TextView) v.findViewById(R.id.adapterCatalogueCategoriesAdapterHeaderTv);
			rootView = (RelativeLayout) v.findViewById(R.id.adapterCatalogueCategoriesAdapterHeaderRootView);
			syncViewSizes();
		}

		/**
		 * Waits for the root view's first real layout, then gives the header image and the overlay
		 * layer the root's exact width and height.
		 */
		private void syncViewSizes() {
			rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// Layout passes that leave the root at height 0 are ignored, so the listener
					// stays registered until the root has a real size.
					if (rootView.getHeight() != 0) {
						headerImage.setLayoutParams(new RelativeLayout.LayoutParams(rootView.getWidth(), rootView.getHeight()));
						itemView.findViewById(R.id.adapterCatalogueRegularContentBrandViewSecondLayerView).setLayoutParams(new RelativeLayout.LayoutParams(rootView.getWidth(), rootView.getHeight()));
						// Removing the listener makes the resize happen once per holder instead of
						// on every later layout pass.
						rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					}
				}
			});
		}
	}

	private class RegularRowViewHolder extends RecyclerView.ViewHolder {
		private TextView leftText;
		private TextView labelText;
		private ImageView itemImage;
		private RelativeLayout holder;

		public RegularRowViewHolder(View v) {
			super(v);
			leftText = (TextView) v.findViewById(R.id.adapterCatalogueCategoriesAdapterRegularRowLeftTv);
			labelText = (TextView) v.findViewById(R.id.adapterCatalogueCategoriesAdapterRegularRowLabelTv);
			itemImage = (ImageView) v.findViewById(R.id.adapterCatalogueCategoriesAdapterRegularRowItemIv);
			holder = (RelativeLayout) v.findViewById(R.id.adapterCatalogueCategoriesAdapterRegularRowHolder);
			applyLayoutSize();
		}

		private void applyLayoutSize() {
			// With a cached size, the image is sized at once; otherwise each holder made before
			// the first measurement registers its own one-time layout listener.
			if (sizeKnown) {
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cachedWidth, cachedHeight);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				itemImage.setLayoutParams(layoutParams);
			} else {
				holder.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (holder.getHeight() != 0) {
							// Width is three quarters of the row height. For example, a row 200 px
							// high gives a 150 by 200 px image.
							cachedWidth = (int) (holder.getHeight() * 0.75);
							cachedHeight = holder.getHeight();
							RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cachedWidth, cachedHeight);
							layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
							layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
							itemImage.setLayoutParams(layoutParams);
							sizeKnown = true;
							// The listener removes itself after the first non-zero measurement, so
							// the cached size is written once per waiting holder.
							holder.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						}
					}
				});
			}
		}
	}

	/**
	 * Implemented by the hosting Context; called with the name and id of the tapped header or
	 * child category.
	 */
	public interface OnCategoryClickListener {
		void onCategoryClick(CategoryLink data);
	}

	/**
	 * Plain value passed to onCategoryClick, pairing a category's display name with its id.
	 */
	public class CategoryLink {
		private String name;
		private int id;

		public CategoryLink(String name, int id) {
			this.name = name;
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public int getId() {
			return id;
		}
	}
}
