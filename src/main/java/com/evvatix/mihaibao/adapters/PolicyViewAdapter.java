package com.evvatix.mihaibao.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evvatix.mihaibao.controller.fragments.PolicyFragment;
import com.evvatix.mihaibao.model.Policy;
import com.evvatix.mihaibao.model.PolicyContent;
import com.evvatix.mihaibao.request.ContentRequest;
import com.evvatix.mihaibao.request.CustomRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * One PolicyFragment per policy; content bodies are requested for every policy when the adapter is
 * built.
 */
public class PolicyViewAdapter extends FragmentPagerAdapter {
	private Context context;
	private List<Policy> policies;
	private ArrayList<String> contents = new ArrayList<>();

	public PolicyViewAdapter(FragmentManager fm, Context context, List<Policy> policies) {
		super(fm);
		this.context = context;
		this.policies = policies;

		loadContents();
	}

	private void loadContents(){
		for(int i = 0; i < policies.size(); i++){
			// Each policy gets a slot at its own index; the slot stays null until its content
			// arrives, and stays null if the request fails.
			contents.add(null);
			final int index = i;
			new ContentRequest(context, null).fetchPolicyContent(policies.get(i).getId(), new CustomRequest.ResultHandler<PolicyContent>() {
				@Override
				public void onSuccess(PolicyContent result) {
					contents.set(index, result.getContent());
				}

				@Override
				public void onError(String errorMessage) { }
			});
		}
	}

	@Override
	public int getCount() {
		return policies.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Until the content for this position arrives, fragments get the policy id and empty text.
		// After that they get id -1 and contents at this position.
		if(position >= contents.size() || contents.get(position) == null){
			return PolicyFragment.newInstance(policies.get(position).getId(), "");
		}else{
			return PolicyFragment.newInstance(-1, contents.get(position));
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return policies.get(position).getName();
	}
}
