/*
 * Describes one chapter of a plain-text book: its title, start and end row numbers, position index
 * and whether it is the last chapter. Its text is held either as one raw buffer string or split
 * into PageBean pages. Once setPageBeanList receives a page list, the raw buffer is dropped, so
 * the buffer must be read before the pages are set.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Vector;

public class TxtCatalogBean implements Serializable {

    private static final long serialVersionUID = -2353973009130438184L;
    
    private String catalogName = "";
    /**
     * Fixed at construction; only the end row can be changed later, through setEndRowNumber.
     */
    private long startRowNumber = 0L;
    private long endRowNumber = 0L;
    private int index = 0;
    private String mBufferStr = "";
    private boolean isLastCatalog = false;
    /**
     * Defaults to 1, so a chapter counts as one page until setTotalPageNum is called.
     */
    private int totlePageNum = 1;
    
    ArrayList<PageBean> mPageBeanList = new ArrayList<PageBean>();
    
    public int getTotalPageNum() {
        return totlePageNum;
    }
    
    public void setTotalPageNum(int totlePageNum) {
        this.totlePageNum = totlePageNum;
    }
    
    public String getBufferStr() {
        return mBufferStr;
    }

    public void setBufferStr(String mBufferStr) {
        this.mBufferStr = mBufferStr;
    }

    public boolean isLastCatalog() {
        return isLastCatalog;
    }

    public void setLastCatalog(boolean isLastCatalog) {
        this.isLastCatalog = isLastCatalog;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
    
    public long getStartRowNumber() {
        return startRowNumber;
    }
    
    public long getEndRowNumber() {
        return endRowNumber;
    }
    
    public void setEndRowNumber(long endRowNumber) {
        this.endRowNumber = endRowNumber;
    }
    
    public TxtCatalogBean(String catalogName, long startRowNumber) {
        this.catalogName = catalogName;
        this.startRowNumber = startRowNumber;
    }
    
    public String getCatalogName() {
        return catalogName;
    }

    public ArrayList<PageBean> getPageBeanList() {
        return mPageBeanList;
    }
    
    public void setPageBeanList(ArrayList<PageBean> mPageBeanList) {
        if(mPageBeanList != null) {
            this.mPageBeanList = mPageBeanList;
            // A null page list is ignored entirely. A non-null one replaces the list and sets the
            // buffer to null, after which getBufferStr returns null rather than the empty default.
            this.mBufferStr = null;
        }
    }
    
    /**
     * One page: the strings it holds, in order, and its page number. The number defaults to -1,
     * but the only constructor sets it.
     */
    public static class PageBean {
        private Vector<String> mPageContent = new Vector<String>();
        private int pageNum = -1;
        
        public PageBean(Vector<String> mPageContent, int pageNum) {
            this.mPageContent = mPageContent;
            this.pageNum = pageNum;
        }
        
        public int getPageNum() {
            return pageNum;
        }
        
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
        
        public Vector<String> getContent() {
            return mPageContent;
        }
        
        public void setContent(Vector<String> mPageContent) {
            this.mPageContent = mPageContent;
        }
    }
}
