/*
 * Wraps a list of stDataPackage records that is written and read as one JCE list under tag 0,
 * required on read. Decoding needs a prototype list held in a static field, because the JCE reader
 * learns the element type of a list from its first element.
 */
package DCClientInterface;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Objects;

/**
 * dataCollection uploadDataCompress request: a batch of report records.
 */
public final class stDataCollectionReq extends JceStruct implements Cloneable {

    public ArrayList<stDataPackage> dataPackages = null;

    public String className() {
        return "DCClientInterface.stDataCollectionReq";
    }

    public String fullClassName() {
        return "DCClientInterface.stDataCollectionReq";
    }

    public stDataCollectionReq() {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof stDataCollectionReq)) {
            return false;
        }
        stDataCollectionReq t = (stDataCollectionReq) o;
        return JceUtil.equals(this.dataPackages, t.dataPackages);
    }

    @Override
    public int hashCode() {
        return Objects.hash(dataPackages);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The copy is shallow: the clone and the original share one dataPackages list, so
            // adding to it through either shows in both.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.dataPackages, 0);
    }

    /**
     * Shared by every instance and built on the first decode; its single empty stDataPackage
     * serves only as the element-type template for the reader.
     */
    static ArrayList<stDataPackage> cache_dataPackages;

    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_dataPackages == null) {
            cache_dataPackages = new ArrayList<stDataPackage>();
            cache_dataPackages.add(new stDataPackage());
        }
        this.dataPackages = (ArrayList<stDataPackage>) _is.read(cache_dataPackages, 0, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.dataPackages, "dataPackages");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.dataPackages, false);
    }
}
