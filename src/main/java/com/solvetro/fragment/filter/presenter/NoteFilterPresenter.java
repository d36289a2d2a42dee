/*
 * Empty implementation of INoteFilterPresenter that adds no state or behaviour.
 */
package com.solvetro.fragment.filter.presenter;

public class NoteFilterPresenter implements INoteFilterPresenter {
}
