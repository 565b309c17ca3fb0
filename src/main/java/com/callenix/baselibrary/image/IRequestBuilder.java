package com.callenix.baselibrary.image;

/**
 * Adds settings of its own to every image request the loader builds.
 *
 * @param <T> the loader's request builder type
 */
public interface IRequestBuilder<T> {

    T applyBuilder(T builder);
}
