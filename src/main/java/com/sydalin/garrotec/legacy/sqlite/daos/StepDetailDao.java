/*
 * Declares a single operation that clears stored step details, implemented by StepDetailDao_Impl.
 */
package com.sydalin.garrotec.legacy.sqlite.daos;

public interface StepDetailDao {

    public void deleteAll();
}
