/*
 * Supplies quiz question cards to an ArrayAdapter-based view, each card being one inflated layout
 * whose image is loaded from its question. Count, items and ids are read straight from the list
 * given to the constructor, which is also passed to the ArrayAdapter superclass.
 */
package com.evvatix.mihaibao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.helper.AnimationHelper;
import com.evvatix.mihaibao.model.QuizTinderModel;

import java.util.ArrayList;
import java.util.List;

public class QuizTinderAdapter extends ArrayAdapter{

    private ArrayList<QuizTinderModel.Question> cards = new ArrayList<>();
    private Context context;
    private List<QuizTinderModel.Question> questions;

    public QuizTinderAdapter(Context context, List<QuizTinderModel.Question> list){
        // Resource id 0 is never used for inflation, because getView inflates its own layout.
        super(context, 0, list);

        this.context = context;
        this.questions = list;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The question id is converted with intValue and then widened back to the long that
        // getItemId returns.
        return questions.get(position).getId().intValue();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled convertView is reused as it is, and only the image is rebound each time.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.quiz_tinder_card_view, parent, false);
        }

        ImageView cardImage = (ImageView)convertView.findViewById(R.id.quizTinderCardIv);

        // dontAnimate turns off Glide's own transition animation, while the shared AnimationHelper
        // listener is still attached.
        Glide.with(context).load(questions.get(position).getImage()).placeholder(R.drawable.ic_placeholder_white).dontAnimate()
                .listener(AnimationHelper.listener).centerCrop().into(cardImage);

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}
