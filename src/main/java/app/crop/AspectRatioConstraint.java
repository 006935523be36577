/*
 * Ties a crop shape to a fixed width-to-height proportion, keeping both integer terms, an optional
 * drawable icon id and a label that falls back to the terms.
 */
package app.crop;

public abstract class AspectRatioConstraint extends CropConstraint {
    public final int width;
    public final int height;
    public final Integer iconRes;
    // Height divided by width.
    public float ratio(){
        // The cast makes the division floating-point, so 16 by 9 gives 0.5625 instead of 0.
        return (float)height / width;
    }
    public AspectRatioConstraint(int width , int height,String id){
        this (width,height,id,null,null);
    }
    // Without a label, the label becomes "width:height".
    public AspectRatioConstraint(int width , int height,String id , Integer iconRes , String label){
        super(label !=null ?label:width + ":" + height, id);
        this.width = width;
        this.height = height;
        this.iconRes = iconRes;
    }
}
