/*
 * Contract for turning one image reference into another, given the load options.
 */
package app.transform;

import load.LoadOptions;

import resource.ImageReference;

public interface ResourceTransformation {

  ImageReference transform( ImageReference toFitCenter, LoadOptions loadOptions );

}
