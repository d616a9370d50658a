/*
 * Pairs an stRes result with a redirect page URL string, encoded under tags 0 and 1. readFrom
 * decodes the nested stRes using a static sample that is created lazily and shared by every
 * instance, then reads the URL as a required string.
 */
package lanreno;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class stWechatRes extends JceStruct implements Cloneable {
    /**
     * Type sample for decoding res, shared by every instance and created on the first readFrom.
     */
    static stRes cache_res;
    /**
     * Null by default; the default constructor keeps it null and the URL empty.
     */
    public stRes res = null;

    public String redirect_page_url = "";

    public String className() {
        return "lanreno.stWechatRes";
    }

    public String fullClassName() {
        return "lanreno.stWechatRes";
    }

    public stWechatRes() {
        setRes(this.res);
        setRedirect_page_url(this.redirect_page_url);
    }

    public stWechatRes(stRes res, String redirect_page_url) {
        setRes(res);
        setRedirect_page_url(redirect_page_url);
    }

    public stRes getRes() {
        return this.res;
    }

    public void setRes(stRes res) {
        this.res = res;
    }

    public String getRedirect_page_url() {
        return this.redirect_page_url;
    }

    public void setRedirect_page_url(String redirect_page_url) {
        this.redirect_page_url = redirect_page_url;
    }

    /**
     * Same rule as the sibling classes: false for null, otherwise true only when res and the URL
     * both match via JceUtil.equals.
     */
    public boolean equals(Object o) {
        boolean z = false;
        if (o != null) {
            stWechatRes t = (stWechatRes) o;
            if (JceUtil.equals(this.res, t.res) && JceUtil.equals(this.redirect_page_url, t.redirect_page_url)) {
                z = true;
            }
        }
        return z;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Shallow copy, so the clone shares the same stRes object.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * readFrom reads these under the same tags 0 and 1, so the two methods change together.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.res, 0);
        _os.write(this.redirect_page_url, 1);
    }

    public void readFrom(JceInputStream _is) {
        if (cache_res == null) {
            cache_res = new stRes();
        }
        setRes((stRes) _is.read(cache_res, 0, true));
        setRedirect_page_url(_is.readString(1, true));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.res, "res");
        _ds.display(this.redirect_page_url, "redirect_page_url");
    }
}
