/*
 * Writes preferences to two stores at once, through a primary editor and a secondary editor taken
 * from the same ComboPreferences. Each put sends a key to exactly one of them by isPrimaryKey,
 * while clear and remove act on both. commit and apply push both editors, so one call covers both
 * stores. String sets are not supported.
 */
package com.android.camera;

import android.content.SharedPreferences;

import com.tencent.camera.CameraSettings;

import java.util.Set;

class ComboEditor implements SharedPreferences.Editor {
    private SharedPreferences.Editor primaryEditor;
    final ComboPreferences preferences;
    private SharedPreferences.Editor secondaryEditor;

    ComboEditor(ComboPreferences comboPreferences) {
        this.preferences = comboPreferences;
        // Both editors are obtained at construction, so one ComboEditor collects all edits made
        // through it until commit or apply.
        this.primaryEditor = comboPreferences.primaryPreferences.edit();
        this.secondaryEditor = comboPreferences.secondaryPreferences.edit();
    }

    @Override // android.content.SharedPreferences.Editor
    public boolean commit() {
        // Both commits run even when the first fails, because each result is stored before they
        // are combined. The result is true only if both succeeded.
        boolean commit = this.primaryEditor.commit();
        boolean commit2 = this.secondaryEditor.commit();
        return commit && commit2;
    }

    @Override // android.content.SharedPreferences.Editor
    public void apply() {
        // Each editor is applied through CameraSettings.applyEditor, which decides how the write
        // is done.
        CameraSettings.applyEditor(this.primaryEditor);
        CameraSettings.applyEditor(this.secondaryEditor);
    }

    @Override // android.content.SharedPreferences.Editor
    public SharedPreferences.Editor clear() {
        // Clearing and removing act on both stores, because here the key's store is not looked up.
        this.primaryEditor.clear();
        this.secondaryEditor.clear();
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public SharedPreferences.Editor remove(String str) {
        this.primaryEditor.remove(str);
        this.secondaryEditor.remove(str);
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public SharedPreferences.Editor putString(String str, String str2) {
        // Keys for which isPrimaryKey is true go to the primary store and all others go to the
        // secondary one; every typed put below uses the same rule.
        if (ComboPreferences.isPrimaryKey(str)) {
            this.primaryEditor.putString(str, str2);
        } else {
            this.secondaryEditor.putString(str, str2);
        }
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public SharedPreferences.Editor putStringSet(String str, Set<String> set) {
        // A call with a string set always throws.
        throw new UnsupportedOperationException();
    }

    @Override // android.content.SharedPreferences.Editor
    public SharedPreferences.Editor putInt(String str, int i) {
        if (ComboPreferences.isPrimaryKey(str)) {
            this.primaryEditor.putInt(str, i);
        } else {
            this.secondaryEditor.putInt(str, i);
        }
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public SharedPreferences.Editor putLong(String str, long j) {
        if (ComboPreferences.isPrimaryKey(str)) {
            this.primaryEditor.putLong(str, j);
        } else {
            this.secondaryEditor.putLong(str, j);
        }
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public SharedPreferences.Editor putFloat(String str, float f) {
        if (ComboPreferences.isPrimaryKey(str)) {
            this.primaryEditor.putFloat(str, f);
        } else {
            this.secondaryEditor.putFloat(str, f);
        }
        return this;
    }

    @Override // android.content.SharedPreferences.Editor
    public SharedPreferences.Editor putBoolean(String str, boolean z) {
        if (ComboPreferences.isPrimaryKey(str)) {
            this.primaryEditor.putBoolean(str, z);
        } else {
            this.secondaryEditor.putBoolean(str, z);
        }
        return this;
    }
}
