/*
 * Exposes one submissions DAO operation, deleteAll, taking no arguments and returning nothing.
 */
package com.sydalin.garrotec.legacy.sqlite.daos;

public interface MySubmissionsDaos {

    void deleteAll();
}
