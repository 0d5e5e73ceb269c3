/*
 * Holds quiz data parsed by Gson from snake_case keys: cancel and resume texts, a take_quiz flag,
 * a list of Question entries, and a FinishPage. Each Question carries yes and no texts plus a
 * Subtitle with its own text colour, and the FinishPage holds bottom text and a Title split into
 * top and bottom lines. Every member is a plain getter or setter with no checks. Every field,
 * including the questions list, therefore stays null until a setter or the parser fills it.
 */
package com.evvatix.mihaibao.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuizTinderModel {

    @SerializedName("cancel_title")
    @Expose
    private String cancelTitle;
    @SerializedName("finish_page")
    @Expose
    private FinishPage finishPage;
    /**
     * Starts null, unlike the lists in ProductDetails. Iterate only after a null check;
     * setQuestions stores the caller's list itself rather than a copy.
     */
    @SerializedName("questions")
    @Expose
    private List<Question> questions = null;
    @SerializedName("resume_title")
    @Expose
    private String resumeTitle;
    /**
     * Boxed Boolean, so an absent key leaves null. if (getTakeQuiz()) then throws
     * NullPointerException, whereas Boolean.TRUE.equals(getTakeQuiz()) treats null as false.
     */
    @SerializedName("take_quiz")
    @Expose
    private Boolean takeQuiz;

    /**
     *
     * @return
     *     The cancelTitle
     */
    public String getCancelTitle() {
        return cancelTitle;
    }

    /**
     *
     * @return
     *     The finishPage
     */
    public FinishPage getFinishPage() {
        return finishPage;
    }

    /**
     *
     * @return
     *     The questions
     */
    public List<Question> getQuestions() {
        return questions;
    }

    /**
     *
     * @return
     *     The resumeTitle
     */
    public String getResumeTitle() {
        return resumeTitle;
    }

    /**
     *
     * @return
     *     The takeQuiz
     */
    public Boolean getTakeQuiz() {
        return takeQuiz;
    }

    /**
     *
     * @param cancelTitle
     *     The cancel_title
     */
    public void setCancelTitle(String cancelTitle) {
        this.cancelTitle = cancelTitle;
    }

    /**
     *
     * @param finishPage
     *     The finish_page
     */
    public void setFinishPage(FinishPage finishPage) {
        this.finishPage = finishPage;
    }

    /**
     *
     * @param questions
     *     The questions
     */
    public void setQuestions(List<Question> questions) {
        // Accepts null and keeps the given list as the same object, so outside changes to it show
        // through getQuestions.
        this.questions = questions;
    }

    /**
     *
     * @param resumeTitle
     *     The resume_title
     */
    public void setResumeTitle(String resumeTitle) {
        this.resumeTitle = resumeTitle;
    }

    /**
     *
     * @param takeQuiz
     *     The take_quiz
     */
    public void setTakeQuiz(Boolean takeQuiz) {
        this.takeQuiz = takeQuiz;
    }

    /**
     * Inner class, so building one in code needs an enclosing QuizTinderModel instance. It holds a
     * bottom text string and a two-line Title.
     */
    public class FinishPage {

        @SerializedName("bottom_text")
        @Expose
        private String bottomText;
        @SerializedName("title")
        @Expose
        private Title title;

        /**
         *
         * @return
         *     The bottomText
         */
        public String getBottomText() {
            return bottomText;
        }

        /**
         *
         * @return
         *     The title
         */
        public Title getTitle() {
            return title;
        }

        /**
         *
         * @param bottomText
         *     The bottom_text
         */
        public void setBottomText(String bottomText) {
            this.bottomText = bottomText;
        }

        /**
         *
         * @param title
         *     The title
         */
        public void setTitle(Title title) {
            this.title = title;
        }

    }

    /**
     * One quiz entry with a boxed Integer id, an image string, a title, the two answer texts
     * yesText and noText, and a Subtitle object. Any of these is null when its key is absent.
     */
    public class Question {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("no_text")
        @Expose
        private String noText;
        @SerializedName("subtitle")
        @Expose
        private Subtitle subtitle;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("yes_text")
        @Expose
        private String yesText;

        /**
         *
         * @return
         *     The id
         */
        public Integer getId() {
            return id;
        }

        /**
         *
         * @return
         *     The image
         */
        public String getImage() {
            return image;
        }

        /**
         *
         * @return
         *     The noText
         */
        public String getNoText() {
            return noText;
        }

        /**
         *
         * @return
         *     The subtitle
         */
        public Subtitle getSubtitle() {
            return subtitle;
        }

        /**
         *
         * @return
         *     The title
         */
        public String getTitle() {
            return title;
        }

        /**
         *
         * @return
         *     The yesText
         */
        public String getYesText() {
            return yesText;
        }

        /**
         *
         * @param id
         *     The id
         */
        public void setId(Integer id) {
            this.id = id;
        }

        /**
         *
         * @param image
         *     The image
         */
        public void setImage(String image) {
            this.image = image;
        }

        /**
         *
         * @param noText
         *     The no_text
         */
        public void setNoText(String noText) {
            this.noText = noText;
        }

        /**
         *
         * @param subtitle
         *     The subtitle
         */
        public void setSubtitle(Subtitle subtitle) {
            this.subtitle = subtitle;
        }

        /**
         *
         * @param title
         *     The title
         */
        public void setTitle(String title) {
            this.title = title;
        }

        /**
         *
         * @param yesText
         *     The yes_text
         */
        public void setYesText(String yesText) {
            this.yesText = yesText;
        }

    }

    /**
     * Text plus a text_color string. The colour is kept as raw text and is never parsed here.
     */
    public class Subtitle {

        @SerializedName("text")
        @Expose
        private String text;
        @SerializedName("text_color")
        @Expose
        private String textColor;

        /**
         *
         * @return
         *     The text
         */
        public String getText() {
            return text;
        }

        /**
         *
         * @return
         *     The textColor
         */
        public String getTextColor() {
            return textColor;
        }

        /**
         *
         * @param text
         *     The text
         */
        public void setText(String text) {
            this.text = text;
        }

        /**
         *
         * @param textColor
         *     The text_color
         */
        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

    }

    /**
     * Quiz heading split into top_line and bottom_line. It is a different type from
     * ProductDetails.Title despite the shared simple name, because each is nested in its own outer
     * class.
     */
    public class Title {

        @SerializedName("bottom_line")
        @Expose
        private String bottomLine;
        @SerializedName("top_line")
        @Expose
        private String topLine;

        /**
         *
         * @return
         *     The bottomLine
         */
        public String getBottomLine() {
            return bottomLine;
        }

        /**
         *
         * @return
         *     The topLine
         */
        public String getTopLine() {
            return topLine;
        }

        /**
         *
         * @param bottomLine
         *     The bottom_line
         */
        public void setBottomLine(String bottomLine) {
            this.bottomLine = bottomLine;
        }

        /**
         *
         * @param topLine
         *     The top_line
         */
        public void setTopLine(String topLine) {
            this.topLine = topLine;
        }

    }
}
