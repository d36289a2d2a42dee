/*
 * Empty marker interface for the note filter presenter; it declares no methods.
 */
package com.solvetro.fragment.filter.presenter;

public interface INoteFilterPresenter {
}
