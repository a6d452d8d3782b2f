package cn.evmerix.data.data.bean.protocol;

import java.util.List;

public class ImageCheckBean {
    /**
     * taskId : 图片任务id
     * status : 100
     * action : 0
     * name : 通过 不通过 检测异常
     * labels : Label
     */

    public String taskId;
    public int status;
    public int action;
    public String name;
    public List<ImageCheckLabelBean> labels;
    
    /**
     * Returns true when labels is null or empty. It returns false at the first label whose label
     * is not 110, whose level is nonzero and whose rate, a percentage, is above 60. Example: label
     * 100, level 1, rate 70 gives false.
     */
    public boolean checkImage(){
        if (labels != null && labels.size() > 0) {
            for (ImageCheckLabelBean imageCheckLabelBean : labels) {
                if (imageCheckLabelBean.label != 110 && imageCheckLabelBean.level != 0 && imageCheckLabelBean.rate > 60) {
                    return false;
                }
            }
        }
        return true;
    }
}
