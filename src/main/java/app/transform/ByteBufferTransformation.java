/*
 * Resource transformation chosen by kind. Kind 0, which INSTANCE uses, returns the reference
 * unchanged. Any other kind takes the ByteBuffer behind a decoded stream resource, turns its bytes
 * from index 0 up to the limit into a byte array, and wraps that array in a ByteArrayResource.
 */
package app.transform;

import buffer.ArraySlice;

import load.LoadOptions;

import resource.ImageReference;

import bytes.ByteArrayResource;

import decode.DecodedResource;
import decode.StreamData;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferTransformation
  implements ResourceTransformation {

  public static final ByteBufferTransformation INSTANCE = new ByteBufferTransformation( 0 );
  public final int kind;

  public ByteBufferTransformation( int kind ) {
    this.kind = kind;
  }

  @Override
  public ImageReference transform( ImageReference imageReference, LoadOptions loadOptions ) {
    switch( kind ) {
      case 0:
        return imageReference;
      default: {
        // The cast chain assumes the reference holds a DecodedResource whose wrapper data is
        // StreamData; any other shape throws ClassCastException.
        ByteBuffer buffer = ( (StreamData)( (DecodedResource)imageReference.get() ).wrapper.data ).source.buffer.asReadOnlyBuffer();
        ArraySlice slice;
        if( !buffer.isReadOnly() && buffer.hasArray() ) {
          byte[] array = buffer.array();
          int arrayOffset = buffer.arrayOffset();
          int limit = buffer.limit();
          slice = new ArraySlice();
          slice.data = array;
          slice.offset = arrayOffset;
          slice.limit = limit;
        } else {
          slice = null;
        }
        // use the backing array directly only if it covers the whole buffer
        byte[] data;
        if( slice != null && slice.offset == 0 && slice.limit == ( (byte[])slice.data ).length ) {
          data = buffer.array();
        } else {
          // The copy starts from a fresh view whose position is reset to 0, so get fills the array
          // from the buffer's start through its limit. A limit of 100 gives a 100-byte array
          // whatever the original position was.
          ByteBuffer copy = buffer.asReadOnlyBuffer();
          data = new byte[copy.limit()];
          ( (Buffer)copy ).position( 0 );
          copy.get( data );
        }
        return new ByteArrayResource( data );
      }
    }
  }

}
