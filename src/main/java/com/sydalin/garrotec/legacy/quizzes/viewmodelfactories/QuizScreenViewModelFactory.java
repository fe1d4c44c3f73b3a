/*
 * Supplies quiz screen view models to a ViewModelProvider. The constructor keeps the repository
 * and view in public final fields, and create builds a new QuizScreenViewModel with no arguments,
 * whatever class is asked for.
 */
package com.sydalin.garrotec.legacy.quizzes.viewmodelfactories;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.sydalin.garrotec.legacy.data.AppDataRepository;
import com.sydalin.garrotec.legacy.quizzes.quizscreen.QuizScreenContract;
import com.sydalin.garrotec.legacy.quizzes.quizscreen.QuizScreenViewModel;

import java.lang.ref.WeakReference;

public class QuizScreenViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    public final QuizScreenContract.View view;
    public final AppDataRepository repository;

    public QuizScreenViewModelFactory(@NonNull AppDataRepository AppDataRepository,
            @NonNull QuizScreenContract.View view) {
        this.repository = AppDataRepository;
        this.view = view;
    }

    /**
     * The cast is unchecked, so asking this factory for any other class compiles but fails with a
     * ClassCastException where the result is assigned.
     */
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        //noinspection unchecked
        return (T) new QuizScreenViewModel();
    }
}
