/*
 * Copies a collection's elements into an array by iterating it, treating size only as a first
 * guess. Both overloads allocate for that size, grow by half when the iterator yields more
 * elements, and trim when it yields fewer. The typed overload fills the caller's array when it is
 * large enough. Empty collections give back EMPTY or the caller's own array.
 */
package app.collections

@JvmField
val EMPTY: Array<Any?> = arrayOfNulls(0)
fun Collection<*>.toArray(): Array<Any?> {
    var destination: Array<Any?>
    val array = this;

    val size = array.size
    destination = when{
        size == 0 ->{ EMPTY }
        else ->{
            val iterator = array.iterator()
            // Size was non-zero but nothing can be iterated, so this also yields EMPTY.
            if(!iterator.hasNext()){
                EMPTY
            }else{
                destination = arrayOfNulls(size)
                var reslutSize = 0
                while (true){
                    destination[reslutSize++] = iterator.next()
                    // When the array is full, the loop breaks if nothing remains; exactly size
                    // elements are kept with no copy. Otherwise the array grows.
                    if(reslutSize >= destination.size){
                        if(!iterator.hasNext()){
                            break
                        }
                        // grow by half, capped just below Int.MAX_VALUE
                        var newSize = (reslutSize*3+1) ushr 1

                        // For example, 4 full slots grow to (13 ushr 1) = 6. Once reslutSize*3+1
                        // passes 32 bits it wraps low: 1,500,000,000 gives 102,516,352, so the cap
                        // is used instead, and an array already full at the cap throws.
                        if(newSize <= reslutSize){
                            if(reslutSize>= 2147483645){
                                throw OutOfMemoryError()
                            }
                            newSize = 2147483645
                        }

                        destination = destination.copyOf(newSize);
                    }else if(!iterator.hasNext()){
                        destination = destination.copyOf(reslutSize)
                        break;
                    }
                }
                destination
            }
        }
    }


    return destination
}

fun <T> Collection<*>.toArray(destinationT: Array<T?>?): Array<T?> {

    var destination = destinationT ?: throw NullPointerException()

    val array = this;

    val size = array.size
    when{
        // For an empty collection, slot 0 of the caller's array is cleared when it exists.
        size == 0 ->{ if (destination.size > 0) destination[0] = null}
        else ->{


            val iterator = array.iterator()
            if(iterator.hasNext()){
                var reslutSize = 0
                var reslutArray: Array<T?>
                if (size <= destination.size) {
                    // the provided array is large enough to fit all the elements in
                    reslutArray = destination;

                }else{
                    // Reflection gives the new array the same runtime element type as the caller's
                    // array.
                    val componentType = destination.javaClass.componentType;

                    reslutArray = java.lang.reflect.Array.newInstance(componentType, size!!) as Array<T?>;
                }

                while (true){
                    reslutArray[reslutSize++] = iterator.next() as T
                    if(reslutSize >= reslutArray.size){
                        if(!iterator.hasNext()){
                            break
                        }
                        // grow by half, capped just below Int.MAX_VALUE
                        var newSize = (reslutSize*3+1) ushr 1

                        if(newSize <= reslutSize){
                            if(reslutSize>= 2147483645){
                                throw OutOfMemoryError()
                            }
                            newSize = 2147483645
                        }

                        reslutArray = reslutArray.copyOf(newSize);
                    }else if(!iterator.hasNext()){
                        // Only the caller's own array gets a null marker; for example, 3 elements
                        // in a length-5 array clear index 3. Grown or newly allocated arrays are
                        // trimmed instead.
                        if(reslutArray ==destination){
                            // the provided array has room left after the elements
                            destination[reslutSize] = null as T? // null-terminate
                        }else{
                            reslutArray= reslutArray.copyOf(reslutSize)
                        }
                        break;
                    }
                }
                destination = reslutArray

                destination
            }else{
                if (destination.size > 0) destination[0] = null
            }
        }
    }

    return destination

}
