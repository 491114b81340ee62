package com.lanvinex.privacycall;

/**
 * Binder contract of the lock-screen client: LockerService reports back through it. Stub and
 * Proxy must write and read the arguments in the same order: the boolean as an int, then the two
 * ints.
 */
public interface IConnectLockerCallback extends android.os.IInterface
{
	public void onTouchBackKey() throws android.os.RemoteException;
	public void inputSecureResult(boolean isSuccess, int usePrivacyCall, int changePattern) throws android.os.RemoteException;

public static abstract class Stub extends android.os.Binder implements IConnectLockerCallback
{
private static final java.lang.String DESCRIPTOR = "com.lanvinex.privacycall.IConnectLockerCallback";
public Stub()
{
this.attachInterface(this, DESCRIPTOR);
}
/**
 * Returns null for a null binder. Returns the object itself when it lives in this process, and
 * otherwise a Proxy that marshals each call.
 */
public static IConnectLockerCallback asInterface(android.os.IBinder obj)
{
if((obj==null)){
return null;
}
android.os.IInterface iin = (android.os.IInterface)obj.queryLocalInterface(DESCRIPTOR);
if(((iin!=null)&&(iin instanceof IConnectLockerCallback))){
return ((IConnectLockerCallback)iin);
}
return new IConnectLockerCallback.Stub.Proxy(obj);
}
public android.os.IBinder asBinder()
{
return this;
}
static final int TRANSACTION_onTouchBackKey = 1;
static final int TRANSACTION_inputSecureResult = 2;
@Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
{
switch(code)
{
case INTERFACE_TRANSACTION:
{
reply.writeString(DESCRIPTOR);
return true;
}
case TRANSACTION_onTouchBackKey:
{
data.enforceInterface(DESCRIPTOR);
this.onTouchBackKey();
reply.writeNoException();
return true;
}
case TRANSACTION_inputSecureResult:
{
data.enforceInterface(DESCRIPTOR);
boolean _arg0;
_arg0 = (0!=data.readInt());
int _arg1;
_arg1 = data.readInt();
int _arg2;
_arg2 = data.readInt();
this.inputSecureResult(_arg0, _arg1, _arg2);
reply.writeNoException();
return true;
}
}
return super.onTransact(code, data, reply, flags);
}
private static class Proxy implements IConnectLockerCallback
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
@Override public void onTouchBackKey() throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
mRemote.transact(Stub.TRANSACTION_onTouchBackKey, _data, _reply, 0);
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
@Override public void inputSecureResult(boolean isSuccess, int usePrivacyCall, int changePattern) throws android.os.RemoteException
{
android.os.Parcel _data = android.os.Parcel.obtain();
android.os.Parcel _reply = android.os.Parcel.obtain();
try {
_data.writeInterfaceToken(DESCRIPTOR);
_data.writeInt(((isSuccess)?(1):(0)));
_data.writeInt(usePrivacyCall);
_data.writeInt(changePattern);
mRemote.transact(Stub.TRANSACTION_inputSecureResult, _data, _reply, 0);
_reply.readException();
}
finally {
_reply.recycle();
_data.recycle();
}
}
}
}
}
