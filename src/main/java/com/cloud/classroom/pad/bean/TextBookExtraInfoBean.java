/*
 * Groups textbooks under one heading. Gson fills the book list from the "bookList" key, alongside
 * string fields for the id, count, title, time and several category values. isListTitle is a plain
 * flag that defaults to false and is set only through its setter.
 */
package com.cloud.classroom.pad.bean;

import com.cloud.classroom.bean.TextBookBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TextBookExtraInfoBean implements Serializable {

    private static final long serialVersionUID = -3600392377832078918L;
    /**
     * Because the class has a no-argument constructor, Gson starts with the empty list it creates
     * and replaces that list only when "bookList" is present.
     */
    @SerializedName("bookList")
    private List<TextBookBean> mTextBookBeanList;
    private String bookId;
    /**
     * Counts and flags such as nums, hot and recommend are kept as strings, exactly as received,
     * with no parsing here.
     */
    private String nums;
    private String boutique;
    private String hot;
    private String lover;
    private String recommend;
    private String title;
    private String ctime;
    private boolean isListTitle = false;
    
    public TextBookExtraInfoBean() {
        // Starting with an empty list lets setSingleTextBookBeanList clear and add without a null
        // check.
        mTextBookBeanList = new ArrayList<TextBookBean>();
    }
    
    public void setListTitle(boolean isListTitle) {
        this.isListTitle = isListTitle;
    }
    
    public boolean isListTitle() {
        return isListTitle;
    }
    
    public List<TextBookBean> getTextBookBeanList() {
        return mTextBookBeanList;
    }

    public void setTextBookBeanList(List<TextBookBean> mTextBookBeanList) {
        // Stores the caller's list object itself, so later changes through this bean affect that
        // list.
        this.mTextBookBeanList = mTextBookBeanList;
    }
    
    public void setSingleTextBookBeanList(TextBookBean mTextBookBean) {
        // Empties and refills the current list in place, so a list handed in earlier through
        // setTextBookBeanList is modified too. Afterwards the bean holds exactly one book.
        mTextBookBeanList.clear();
        mTextBookBeanList.add(mTextBookBean);
    }
    
    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getBoutique() {
        return boutique;
    }

    public void setBoutique(String boutique) {
        this.boutique = boutique;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getLover() {
        return lover;
    }

    public void setLover(String lover) {
        this.lover = lover;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }
    
}
