/*
 * Runs a card-swipe quiz. initPage binds the views and requests a QuizTinderModel. If that model
 * says the quiz should be taken, the swipe stack is filled with its questions and the first
 * question's text and buttons are shown. The swipe listener, close dialog and progress bar are
 * then wired up. A swipe in either direction moves the text and buttons on to the next question
 * and advances the progress bar by 100 units. When the stack runs out, the finish page text
 * replaces the question and the buttons are hidden. The two buttons swipe the top card through
 * code.
 */
package com.evvatix.mihaibao.controller.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvatix.mihaibao.R;
import com.evvatix.mihaibao.adapters.QuizTinderAdapter;
import com.evvatix.mihaibao.customViews.MhbDialog;
import com.evvatix.mihaibao.helper.MihaibaoUiHelper;
import com.evvatix.mihaibao.model.QuizTinderModel;
import com.evvatix.mihaibao.request.ContentRequest;
import com.evvatix.mihaibao.request.CustomRequest;

import java.util.ArrayList;

import link.fls.swipestack.SwipeStack;

import org.json.JSONObject;

public class QuizTinderActivity extends AbstractMihaibaoActivity
{
    private ImageView closeButton;
    private Button positiveButton;
    private Button negativeButton;
    private TextView titleText;
    private ProgressBar progressBar;
    private TextView bottomText;
    private TextView subtitleText;
    private SwipeStack swipeStack;
    private ArrayList<String> answers = new ArrayList<>();
    private LinearLayout buttonsHolder;
    private LinearLayout bottomTextHolder;
    private RelativeLayout activityView;

    /**
     * item is the number of questions answered, scaled by 100 to match setupProgress's max; with 4
     * questions, max is 400 and item 1 animates to 100, a quarter of the bar.
     */
    private void animateProgress(int item)
    {
        int currentProgress = progressBar.getProgress();
        int nextProgressValue = item * 100;
        // Animates from wherever the bar currently is, over 300 ms and slowing down, rather than
        // jumping.
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar,"progress", currentProgress, nextProgressValue);
        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
    }

    /**
     * Shows a blank disabled look and swaps in a listener that does nothing, so taps are ignored.
     */
    private void disableButton(Button button)
    {
        button.setBackground(getResources().getDrawable(R.drawable.tinder_button_disabled));
        button.setText("");
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

            }
        });
    }

    /**
     * direction 1 makes a blue button that swipes the top card right, and 2 makes a red one that
     * swipes it left. Any other value only sets the text.
     */
    private void setupButton(Button button, String buttonText, int direction)
    {
        switch (direction)
        {
            case 1:
                button.setBackground(getResources().getDrawable(R.drawable.button_tinder_blue_selector));
                button.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        swipeStack.swipeTopViewToRight();
                    }
                });
                break;

            case 2:
                button.setBackground(getResources().getDrawable(R.drawable.button_tinder_red_selector));
                button.setText(buttonText);
                button.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        swipeStack.swipeTopViewToLeft();
                    }
                });
                break;
        }
        button.setText(buttonText);
    }

    private void showFirstQuestion(QuizTinderModel model)
    {
        // Title, subtitle and buttons are set only when the question list is non-empty.
        if (model.getQuestions() != null && model.getQuestions().size() != 0)
        {
            if (model.getQuestions().get(0) != null)
            {
                titleText.setText(model.getQuestions().get(0).getTitle());
            }
            if (model.getQuestions().get(0).getSubtitle() != null)
            {
                subtitleText.setText(model.getQuestions().get(0).getSubtitle().getText());
            }
            // Buttons for question 0 come from its yes/no texts.
            setupButtons(model, 0);
        }
    }

    private void setupButtons(QuizTinderModel model, int index)
    {
        // A missing yes or no text disables that button. A later question with text calls
        // setupButton, which restores the background and listener.
        if (model.getQuestions().get(index).getYesText() != null)
        {
            setupButton(positiveButton, model.getQuestions().get(index).getYesText(), 1);
        }
        else
        {
            disableButton(positiveButton);
        }
        if (model.getQuestions().get(index).getNoText() != null)
        {
            setupButton(negativeButton, model.getQuestions().get(index).getNoText(), 2);
        }
        else
        {
            disableButton(negativeButton);
        }
    }

    /**
     * The model is final so the click listener can read its cancel title when the dialog opens.
     */
    private void setupCloseButton(final QuizTinderModel model)
    {
        closeButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Both dialog buttons show a toast and dismiss the dialog; 放弃定制 also closes
                // the quiz.
                MhbDialog mhbDialog = new MhbDialog(QuizTinderActivity.this)
                        .setContentText(model.getCancelTitle())
                        .setPositiveText("继续")
                        .setNegativeText("放弃定制");
                // The dialog is built anew on each tap of the close button.
                mhbDialog.setPositiveClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Toast.makeText(QuizTinderActivity.this, "positive", Toast.LENGTH_SHORT).show();
                        mhbDialog.dismiss();
                    }
                });
                mhbDialog.setNegativeClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Toast.makeText(QuizTinderActivity.this, "negative", Toast.LENGTH_SHORT).show();
                        mhbDialog.dismiss();
                        finish();
                    }
                });
                mhbDialog.show();
            }
        });
    }

    /**
     * index is the position of the card just swiped, so the question shown is the next one, index
     * + 1, and progress moves to index + 1 steps.
     */
    private void showQuestion(final QuizTinderModel model, int index)
    {
        animateProgress(index + 1);
        try
        {
            // After the last card, get(index + 1) throws. The catch below keeps the old text, and
            // the progress has already reached max. With 3 questions, swiping position 2 animates
            // to 300 of 300, then get(3) fails.
            titleText.setText(model.getQuestions().get(index + 1).getTitle());
            if (model.getQuestions().get(index + 1).getSubtitle() != null)
            {
                subtitleText.setText(model.getQuestions().get(index + 1).getSubtitle().getText());
            }
            else
            {
                // Clears the previous question's subtitle when the next one has none.
                subtitleText.setText("");
            }
            setupButtons(model, index + 1);
        }
        catch (IndexOutOfBoundsException e)
        {
            // No question follows the last card
        }
    }

    private void setupSwipeListener(final QuizTinderModel model)
    {
        // Both swipe directions are handled the same way: either one just shows the next question.
        swipeStack.setListener(new SwipeStack.SwipeStackListener()
        {
            @Override
            public void onStackEmpty()
            {
                // The finish page supplies a two-line title and a bottom text. The progress bar is
                // left as it is.
                titleText.setText(model.getFinishPage().getTitle().getTopLine());
                subtitleText.setText(model.getFinishPage().getTitle().getBottomLine());
                bottomText.setText(model.getFinishPage().getBottomText());
                // Hides both buttons so they cannot swipe an empty stack.
                buttonsHolder.setVisibility(View.GONE);
            }

            @Override
            public void onViewSwipedToLeft(int position)
            {
                showQuestion(model, position);
            }

            @Override
            public void onViewSwipedToRight(int position)
            {
                showQuestion(model, position);
            }
        });
    }

    private void setupProgress(QuizTinderModel model)
    {
        // Gives each question 100 units, so the animation in animateProgress has room to move
        // smoothly between steps.
        progressBar.setMax(model.getQuestions().size() * 100);
        progressBar.setInterpolator(new DecelerateInterpolator());
    }

    private void trackLoadAction()
    {
        ContentRequest contentRequest = new ContentRequest(this, null);
        CustomRequest request = contentRequest.fetchTinderModel(new CustomRequest.ResultHandler<QuizTinderModel>()
        {
            @Override
            public void onSuccess(final QuizTinderModel responseObject)
            {
                // The stack's background becomes transparent on any successful response, even when
                // the quiz is not taken.
                swipeStack.setBackgroundColor(getResources().getColor(R.color.transparent));
                // When takeQuiz is false, the stack gets no adapter and the buttons and close
                // button get no listeners from this class.
                if (responseObject.getTakeQuiz())
                {
                    // Clears any earlier stack state before the new adapter's cards are added.
                    swipeStack.resetStack();
                    swipeStack.setAdapter(new QuizTinderAdapter(QuizTinderActivity.this, responseObject.getQuestions()));
                    showFirstQuestion(responseObject);
                    setupSwipeListener(responseObject);
                    setupCloseButton(responseObject);
                    // The order of the setup steps is free, since each works on its own views.
                    setupProgress(responseObject);
                }
            }

            @Override
            public void onError(String errorText)
            {
            }
        });
        request.setMessage("努力加载中");
    }

    @Override
    protected void initPage(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_quiz_tinder);
        activityView = (RelativeLayout) findViewById(R.id.quizAdapterActivityView);
        closeButton = (ImageView) findViewById(R.id.quizTinderCloseBtn);
        // Passes the close button and its parent view to expandTouchArea.
        MihaibaoUiHelper.expandTouchArea(activityView, closeButton);
        buttonsHolder = (LinearLayout) findViewById(R.id.quizTinderButtonsHolder);
        bottomTextHolder = (LinearLayout) findViewById(R.id.quizAdapterBottomTextHolder);
        bottomText = (TextView) findViewById(R.id.quizTinderBottomTv);
        titleText = (TextView) findViewById(R.id.quizTinderTopTv);
        subtitleText = (TextView) findViewById(R.id.quizTinderBellowTopTv);
        swipeStack = (SwipeStack) findViewById(R.id.quizTinderSwipeStack);
        positiveButton = (Button) findViewById(R.id.quizTinderPositiveBtn);
        negativeButton = (Button) findViewById(R.id.quizTinderNegativeBtn);
        progressBar = (ProgressBar) findViewById(R.id.quizTinderProgressBar);
        // Runs last, because its success handler uses every view found above.
        trackLoadAction();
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
}
