/*
 * Serializable key and text pair that can hold nested child pairs, so nodes form a tree. The
 * two-argument constructor starts with an empty child list, while the three-argument one keeps the
 * list the caller passes.
 */
package vn.co.sollavex.model.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Generate the wrapper with new parameters for passing from server view to
 * client side.
 *
 */
public class OptionsWrapperVO implements Serializable {
    /** Serial version UID */
    private static final long serialVersionUID = 1L;
    /** Key value */
    private String keyVal;
    /** Text value */
    private String textVal;
    /** Child List values */
    private List<OptionsWrapperVO> listChilds = new ArrayList<OptionsWrapperVO>();

    /**
     * Constructor of class.
     *
     * @param keyVal keyVal
     * @param textVal textVal
     */
    public OptionsWrapperVO(String keyVal, String textVal) {
        this.keyVal = keyVal;
        this.textVal = textVal;
    }

    /**
     * Constructor of class.
     *
     * @param keyVal keyVal
     * @param textVal textVal
     * @param listChilds listChilds
     */
    public OptionsWrapperVO(String keyVal, String textVal,
            List<OptionsWrapperVO> listChilds) {
        this.keyVal = keyVal;
        this.textVal = textVal;
        // The list reference is stored, not copied, so later changes made by the caller show up in
        // this node, and passing null leaves the node with no child list.
        this.listChilds = listChilds;
    }

    /**
     * Get keyVal.
     * @return keyVal
     */
    public String getKeyVal() {
        return keyVal;
    }

    /**
     * Set keyVal.
     * @param keyVal keyVal
     */
    public void setKeyVal(String keyVal) {
        this.keyVal = keyVal;
    }

    /**
     * Get textVal.
     * @return textVal
     */
    public String getTextVal() {
        return textVal;
    }

    /**
     * Set textVal.
     * @param textVal textVal
     */
    public void setTextVal(String textVal) {
        this.textVal = textVal;
    }

    /**
     * Get listChilds.
     * @return listChilds
     */
    public List<OptionsWrapperVO> getListChilds() {
        return listChilds;
    }

    /**
     * Set listChilds.
     * @param listChilds listChilds
     */
    public void setListChilds(List<OptionsWrapperVO> listChilds) {
        // Replaces the whole child list by reference. getListChilds returns that same list, so
        // callers can add children to it in place.
        this.listChilds = listChilds;
    }

}
