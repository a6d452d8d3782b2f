package cn.evmerix.data.data.bean.protocol;

/**
 * ImageCheckBean.checkImage compares rate, a percentage, against 60 and skips any entry whose label is 110.
 */
public class ImageCheckLabelBean {
    /**
     * label : 100
     * level : 0
     * rate : 54.9
     */

    public int label;
    public int level;
    public double rate;
}
