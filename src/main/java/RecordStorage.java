/*
 * Wraps one RMS record store holding strings: open must come before addRecord, the read methods or
 * close, since each uses the store that open sets. Each string is stored as one record of its
 * platform-default bytes and decoded the same way on read. Any failure prints a stack trace and
 * returns normally rather than throwing.
 */
import java.util.Vector;

import javax.microedition.rms.RecordStore;

public final class RecordStorage {

    private RecordStore rs;

    public final void open( String storeName ) {
        try {
            // The true flag creates the store if it does not yet exist.
            rs = RecordStore.openRecordStore( storeName, true );
        } catch( Exception error ) {
            error.printStackTrace();
        }
    }

    public final void close() {
        try {
            rs.closeRecordStore();
        } catch( Exception error ) {
            error.printStackTrace();
        }
    }

    public final void addRecord( String data ) {
        byte[] recData = data.getBytes();
        try {
            rs.addRecord( recData, 0, recData.length );
        } catch( Exception error ) {
            error.printStackTrace();
        }
    }

    /**
     * Reads record ids 1 through getNumRecords in order into a Vector of strings; if an error
     * occurs, the strings read so far are still returned.
     */
    public final Vector readRecords() {
        byte[] recData = null;

        Vector v = new Vector();
        try {
            recData = new byte[4];
            for( int i = 1; i <= rs.getNumRecords(); i++ ) {
                // The buffer only grows: starting at 4 bytes, a 10-byte record gets a new 10-byte
                // buffer, and a later 3-byte record reuses it.
                if( rs.getRecordSize( i ) > recData.length )
                    recData = new byte[rs.getRecordSize( i )];

                // getRecord returns the bytes copied, so the string uses only len bytes and
                // ignores leftovers from a longer earlier record.
                int len = rs.getRecord(i, recData, 0);
                v.addElement( new String(recData, 0, len) );
            }
        } catch( Exception error ) {
            error.printStackTrace();
        }
        return v;
    }

    /**
     * Same as readRecords, but the buffer starts at 20 bytes, so fewer reallocations occur when
     * records are mid-sized.
     */
    public final Vector readRecordsLarge() {
        byte[] recData = null;

        Vector v = new Vector();
        try {
            recData = new byte[20];
            for( int i = 1; i <= rs.getNumRecords(); i++ ) {
                if( rs.getRecordSize( i ) > recData.length )
                    recData = new byte[rs.getRecordSize( i )];

                int len = rs.getRecord(i, recData, 0);
                v.addElement( new String(recData, 0, len) );
            }
        } catch( Exception error ) {
            error.printStackTrace();
        }
        return v;
    }

    public static void deleteStore( String recStore ) {
        // listRecordStores returns null when the MIDlet owns no stores, so deletion is attempted
        // only if at least one exists.
        if( RecordStore.listRecordStores() != null ) {
            try {
                RecordStore.deleteRecordStore( recStore );
            } catch( Exception error ) {
                error.printStackTrace();
            }
        }
    }
}
