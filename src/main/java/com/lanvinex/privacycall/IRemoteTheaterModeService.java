/*
 * Defines a Binder interface with two calls that take the same five arguments and return a
 * boolean. On the service side, Stub decodes each incoming transaction and calls the matching
 * abstract method. On the client side, Proxy encodes the arguments, sends them with transact and
 * decodes the reply. Both sides must agree on the descriptor, the transaction codes and the
 * argument order.
 */
package com.lanvinex.privacycall;

public interface IRemoteTheaterModeService extends android.os.IInterface
{
	public boolean onRemoteTheaterModeControl(boolean mannerOn, long startTime, long offTime, long settingTime, int darkness) throws android.os.RemoteException;
	public boolean onRemoteTheaterModePreview(boolean touchTracking, long startTime, long offTime, long settingTime, int darkness) throws android.os.RemoteException;
	
public static abstract class Stub extends android.os.Binder implements IRemoteTheaterModeService
{
private static final java.lang.String DESCRIPTOR = "com.lanvinex.privacycall.IRemoteTheaterModeService";	
public Stub()
{
this.attachInterface(this, DESCRIPTOR);
}
/**
 * Returns null for a null binder. Returns the object itself when queryLocalInterface finds it in
 * this process, and otherwise wraps the binder in a Proxy that sends calls across processes.
 */
public static IRemoteTheaterModeService asInterface(android.os.IBinder obj)
{
if((obj==null)){
return null;
}
android.os.IInterface iin = (android.os.IInterface)obj.queryLocalInterface(DESCRIPTOR);
if(((iin!=null)&&(iin instanceof IRemoteTheaterModeService))){
return ((IRemoteTheaterModeService)iin);
}
return new IRemoteTheaterModeService.Stub.Proxy(obj);
}
public android.os.IBinder asBinder()
{
return this;
}
/**
 * The Proxy sends these codes and onTransact switches on them, so changing one side alone routes
 * calls to the wrong method.
 */
static final int TRANSACTION_onRemoteTheaterModeControl = 1;
static final int TRANSACTION_onRemoteTheaterModePreview = 2;
@Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
{
switch(code)
{
// Answers the standard descriptor query by writing the descriptor into the reply.
case INTERFACE_TRANSACTION:
{
reply.writeString(DESCRIPTOR);
return true;
}
case TRANSACTION_onRemoteTheaterModeControl:
{
// Fails unless the caller wrote this descriptor as its interface token.
data.enforceInterface(DESCRIPTOR);
boolean _arg0;
// Booleans travel as ints, so any nonzero value reads as true.
_arg0 = (0!=data.readInt());
long _arg1;
_arg1 = data.readLong();
long _arg2;
_arg2 = data.readLong();
long _arg3;
_arg3 = data.readLong();
int _arg4;
_arg4 = data.readInt();
boolean _result = this.onRemoteTheaterModeControl(_arg0, _arg1, _arg2, _arg3, _arg4);
// Writes the no-exception marker before the result because the Proxy calls readException before it
// reads the int.
reply.writeNoException();
reply.writeInt(((_result)?(1):(0)));
return true;
}
case TRANSACTION_onRemoteTheaterModePreview:
{
data.enforceInterface(DESCRIPTOR);
boolean _arg0;
_arg0 = (0!=data.readInt());
long _arg1;
_arg1 = data.readLong();
long _arg2;
_arg2 = data.readLong();
long _arg3;
_arg3 = data.readLong();
int _arg4;
_arg4 = data.readInt();
boolean _result = this.onRemoteTheaterModePreview(_arg0, _arg1, _arg2, _arg3, _arg4);
reply.writeNoException();
reply.writeInt(((_result)?(1):(0)));
return true;
}
}
// Any code not handled here falls through to Binder's default handling.
return super.onTransact(code, data, reply, flags);
}
private static class Proxy implements IRemoteTheaterModeService
{
private android.os.IBinder mRemote;
Proxy(android.os.IBinder remote)
{
mRemote = remote;
}
@Override public android.os.IBinder asBinder()
{
return mRemote;
}
public java.lang.String getInterfaceDescriptor()
{
return DESCRIPTOR;
}
@Override public boolean onRemoteTheaterModeControl(boolean mannerOn, long startTime, long offTime, long settingTime, int darkness) throws android.os.RemoteException
{
// Both parcels come from a pool and are recycled in the finally block, even when transact throws.
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
boolean _result;
try {
_data.writeInterfaceToken(DESCRIPTOR);
// Fields are written in exactly the order onTransact reads them: the flag as 1 or 0, then three
// longs, then the int.
_data.writeInt(((mannerOn)?(1):(0)));
_data.writeLong(startTime);
_data.writeLong(offTime);
_data.writeLong(settingTime);
_data.writeInt(darkness);
// Flag 0 makes a blocking call that waits for the reply.
mRemote.transact(Stub.TRANSACTION_onRemoteTheaterModeControl, _data, _reply, 0);
// Rethrows here any exception the service side recorded in the reply.
_reply.readException();
_result = (0!=_reply.readInt());
}
finally {
_reply.recycle();
_data.recycle();
}
return _result;
}
@Override public boolean onRemoteTheaterModePreview(boolean touchTracking, long startTime, long offTime, long settingTime, int darkness) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
boolean _result;
try {
_data.writeInterfaceToken(DESCRIPTOR);
_data.writeInt(((touchTracking)?(1):(0)));
_data.writeLong(startTime);
_data.writeLong(offTime);
_data.writeLong(settingTime);
_data.writeInt(darkness);
mRemote.transact(Stub.TRANSACTION_onRemoteTheaterModePreview, _data, _reply, 0);
_reply.readException();
_result = (0!=_reply.readInt());
}
finally {
_reply.recycle();
_data.recycle();
}
return _result;
}
}
}
}
