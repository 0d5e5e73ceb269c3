/*
 * Builds a single scrolling brand list for a RecyclerView from a list of BrandsList entries.
 * buildItems flattens the data into one items list: a horizontal header holding every brand whose
 * letter is "#", then, for each other letter, an index row followed by that letter's brands.
 * getItemViewType maps each entry's class to a view type, which onCreateViewHolder and
 * onBindViewHolder use to inflate and fill the matching holder. getSectionText feeds the fast
 * scroller the letter of the row under its thumb. Brand taps go to the hosting Context, which must
 * implement CatalogueHorizontalAdapter.OnBrandClickListener.
 */
package com.evvatix.mihaibao.adapters.catalogue;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.CatalogueHorizontalAdapter;
import com.evvatix.mihaibao.customViews.MaskedRelativeLayout;
import com.evvatix.mihaibao.helper.AnimationHelper;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.model.Catalogue.BrandsList;
import com.l4digital.fastscroll.FastScroller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

public class BrandsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FastScroller.SectionIndexer {

	private Context context;
	private Object data;
	private ArrayList<Object> items = new ArrayList<>();
	/**
	 * Each "#" brand, wrapped one per SectionItem; the whole list later becomes the data of the
	 * horizontal header row.
	 */
	private ArrayList<SectionItem> headerItems = new ArrayList<>();
	/**
	 * Letters in the order first met in the data; this order, not the map's, fixes the order of
	 * the index sections.
	 */
	private ArrayList<String> letters = new ArrayList<>();
	/**
	 * Brands grouped under their letter; looked up through letters because a HashMap keeps no
	 * order.
	 */
	private HashMap<String, ArrayList<BrandsList>> brandsByLetter = new HashMap<>();
	private CatalogueHorizontalAdapter.OnBrandClickListener listener;
	/**
	 * Replaced with a new instance every time the header row is bound.
	 */
	private CatalogueHorizontalAdapter horizontalAdapter;
	/**
	 * Last letter returned to the fast scroller, kept so a position that is neither a brand nor an
	 * index row reuses it; null until the first letter is found.
	 */
	private String currentLetter;


	public BrandsAdapter(Context context, Object data) {
		this.context = context;
		this.data = data;
		// The Context must implement OnBrandClickListener, or this cast throws ClassCastException
		// when the adapter is built.
		this.listener = (CatalogueHorizontalAdapter.OnBrandClickListener) context;
		buildItems(data);
	}

	// Brands under "#" go into the horizontal top header; the rest are grouped by letter with an index row per letter.
	private void buildItems(Object data) {
		items.clear();

		// First pass scans the whole list and collects every brand whose letter is "#".
		for (int i = 0; i < ((List) data).size(); i++) {
			if (((BrandsList) ((List) data).get(i)).getLetter().equals("#")) {
				headerItems.add(new SectionItem(((BrandsList) ((List) data).get(i))));
			}
		}
		// The header entry is added even when no "#" brand exists, so position 0 is always the
		// horizontal header row.
		items.add(new SectionItem(headerItems));

		String currentLetter = "";
		// Starts at headerItems.size(), so it relies on all "#" brands sitting at the front of the
		// data. For example, with 2 "#" brands it begins at index 2.
		for (int i = headerItems.size(); i < ((List) data).size(); i++) {
			if (!((BrandsList) ((List) data).get(i)).getLetter().equals(currentLetter)) {

				currentLetter = (((BrandsList) ((List) data).get(i)).getLetter());

				ArrayList<BrandsList> brands = new ArrayList<>();
				// Gathers every brand from i to the end that shares the new letter, not just the
				// consecutive run.
				for (int brand = i; brand < ((List) data).size(); brand++) {
					if (currentLetter.equals(((BrandsList) ((List) data).get(brand)).getLetter())) {
						brands.add(((BrandsList) ((List) data).get(brand)));
					}
				}

				letters.add(currentLetter);
				brandsByLetter.put(currentLetter, brands);
			}
		}

		// Flattens the groups in letters order. For example, data [#X, #Y, Adidas(A), Apple(A),
		// Bose(B)] gives items: header, index A, Adidas, Apple, index B, Bose, so getItemCount is
		// 6.
		for (int i = 0; i < brandsByLetter.size(); i++) {
			items.add(new IndexItem(letters.get(i)));
			for (int j = 0; j < brandsByLetter.get(letters.get(i)).size(); j++) {
				items.add(new BrandItem(brandsByLetter.get(letters.get(i)).get(j)));
			}
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final BrandItem brandItem;
		final IndexItem indexItem;
		final SectionItem sectionItem;
		// Switches on the view type from getItemViewType, so each cast below matches the holder
		// made in onCreateViewHolder.
		switch (holder.getItemViewType()) {
			case 1:
				sectionItem = (SectionItem) items.get(position);
				// The header gets its own horizontal LinearLayoutManager and an adapter over the
				// "#" brands.
				horizontalAdapter = new CatalogueHorizontalAdapter(context, sectionItem.getBrands());
				LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
				linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
				((TopHeaderViewHolder) holder).horizontalList.setLayoutManager(linearLayoutManager);
				((TopHeaderViewHolder) holder).horizontalList.setAdapter(horizontalAdapter);
				break;
			case 2:
				indexItem = (IndexItem) items.get(position);
				((IndexViewHolder) holder).letterText.setText(indexItem.getLetter());
				break;
			case 3:
				// The product line joins the new-product label, the new count, a space, the
				// all-products label and the total count. For example, labels "New " and "All "
				// with counts 3 and 10 give "New 3 All 10".
				brandItem = (BrandItem) items.get(position);
				((BrandViewHolder) holder).brandName.setText(brandItem.getBrand().getName());
				((BrandViewHolder) holder).likeCount.setText(String.valueOf(brandItem.getBrand().getFollowCount()));
				((BrandViewHolder) holder).extraLabel.setText(brandItem.getBrand().getType());
				((BrandViewHolder) holder).productCount.setText(brandItem.getBrand().getNewProductLabel() + String.valueOf(brandItem.getBrand().getCountNewProduct() + " " + brandItem.getBrand().getAllProductLabel() + brandItem.getBrand().getCountProduct()));
				((BrandViewHolder) holder).holder.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onBrandClick(brandItem.getBrand().getId());
					}
				});
				// The image URL is the brand image plus a thumbnail suffix built from the holder
				// view's current width and height; Glide shows a placeholder first and fades the
				// image in through AnimationHelper.fadeInListener.
				Glide.with(context).load(brandItem.getBrand().getImage() + MihaibaoUiHelper.buildThumbnailUrl(((BrandViewHolder) holder).holder.getViewWidth(), ((BrandViewHolder) holder).holder.getViewHeight())).placeholder(R.drawable.ic_placeholder_white).dontAnimate().centerCrop().listener(AnimationHelper.fadeInListener).into(((BrandViewHolder) holder).holder.getImageView());
				break;
			case -1:
				break;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 is the header, 2 an index row, 3 a brand row, and -1 any other entry, which
		// onBindViewHolder leaves unbound.
		return items.get(position) instanceof BrandsAdapter.SectionItem ? 1
				: items.get(position) instanceof BrandsAdapter.IndexItem ? 2
				: items.get(position) instanceof BrandsAdapter.BrandItem ? 3
				: -1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = null;
		RecyclerView.ViewHolder holder = null;

		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		switch (viewType) {
			case 1:
				v = inflater.inflate(R.layout.adapter_catalogue_top_header_view, parent, false);
				holder = new TopHeaderViewHolder(v);
				break;
			case 2:
				v = inflater.inflate(R.layout.adapter_catalogue_index_view, parent, false);
				holder = new IndexViewHolder(v);
				break;
			case 3:
				v = inflater.inflate(R.layout.adapter_catalogue_regular_content_brand_view, parent, false);
				holder = new BrandViewHolder(v);
				break;
		}

		return holder;
	}

	@Override
	public String getSectionText(int position) {
		// A brand row reports its brand's letter and an index row its own letter. For the header
		// row, the letter from the previous call is returned.
		if (items.get(position) instanceof BrandItem) {
			currentLetter = ((BrandItem) items.get(position)).getBrand().getLetter();
		} else if (items.get(position) instanceof IndexItem) {
			currentLetter = ((IndexItem) items.get(position)).getLetter();
		}
		return currentLetter;
	}

	/**
	 * Used two ways: wrapping one "#" brand for the header list, or holding that list as the
	 * single header entry in items.
	 */
	public class SectionItem {
		private List<SectionItem> brands;
		private BrandsList brand;

		public SectionItem(BrandsList brand) {
			this.brand = brand;
		}

		public SectionItem(List<SectionItem> brands) {
			this.brands = brands;
		}

		public List<SectionItem> getBrands() {
			return brands;
		}

		public BrandsList getBrand() {
			return brand;
		}
	}

	private class IndexItem {
		private String letter;

		public IndexItem(String letter) {
			this.letter = letter;
		}

		public String getLetter() {
			return letter;
		}
	}

	private class BrandItem {
		private BrandsList brand;

		public BrandItem(BrandsList brand) {
			this.brand = brand;
		}

		public BrandsList getBrand() {
			return brand;
		}
	}

	/**
	 * Holds the header title and the nested horizontal RecyclerView that onBindViewHolder fills.
	 */
	public class TopHeaderViewHolder extends RecyclerView.ViewHolder {
		private TextView titleText;
		private RecyclerView horizontalList;

		public TopHeaderViewHolder(View v) {
			super(v);
			titleText = (TextView) v.findViewById(R.id.adapterCatalogueTopHeaderTv);
			horizontalList = (RecyclerView) v.findViewById(R.id.adapterCatalogueTopHeaderHorizontalRecycleView);
		}
	}

	private class IndexViewHolder extends RecyclerView.ViewHolder {
		private TextView letterText;

		public IndexViewHolder(View v) {
			super(v);
			letterText = (TextView) v.findViewById(R.id.adapterCatalogueIndexTv);
		}
	}

	private class BrandViewHolder extends RecyclerView.ViewHolder {
		private MaskedRelativeLayout holder;
		private View secondLayer;
		private TextView brandName;
		private TextView likeCount;
		private TextView extraLabel;
		private TextView productCount;

		public BrandViewHolder(View v) {
			super(v);
			holder = (MaskedRelativeLayout) v.findViewById(R.id.adapterCatalogueRegularContentHolder);
			secondLayer = v.findViewById(R.id.adapterCatalogueRegularContentBrandViewSecondLayerView);
			brandName = (TextView) v.findViewById(R.id.adapterCatalogueRegularContentBrandViewBrandTv);
			// The brand name gets a bold condensed font from the assets through Calligraphy,
			// applied once when the holder is created rather than on each bind.
			CalligraphyUtils.applyFontToTextView(context, brandName, "fonts/DINCond-Bold.otf");
			likeCount = (TextView) v.findViewById(R.id.adapterCatalogueRegularContentBrandViewLikeCounTv);
			extraLabel = (TextView) v.findViewById(R.id.adapterCatalogueRegularContentBrandViewSmthTv);
			productCount = (TextView) v.findViewById(R.id.adapterCatalogueRegularContentBrandViewProductCountTv);

		}
	}

}
