/*
 * Base of every crop choice: an unchanging display label and identifier.
 */
package app.crop;

public abstract class CropConstraint {
    public final String label;
    public final String id;
    public CropConstraint(String label ,String id){
        this.label = label;
        this.id = id;
    }
}
