/*
 * Serializable record persisted by SystemRegistry, holding the masked password, the owner product
 * id and the network settings. The password is stored only as a char array whose first element is
 * the mask key; each later element is one character combined with that key by XOR.
 */
package jp.co.velralio.dsdk.osgi.service.appManager;

import java.io.Serializable;

import jp.co.velralio.dsdk.core.manager.NetworkInfo;

public class SysRegData implements Serializable {
    private char[] passArray = null;
    private int ownerXletId;
    private NetworkInfo networkInfo = null;

    SysRegData() {
        passArray = null;
        ownerXletId = 0;
        networkInfo = null;
    }
    
    /**
     * Reverses the masking by XORing each element after index 0 with the key at index 0. Example:
     * the array {K, K^'a', K^'b'} yields "ab". An empty password is stored as the key alone and
     * yields "", and a null array yields null.
     */
    String getPassword(){
        String password = null;
        if(passArray != null){
            char[] cArray = new char[passArray.length - 1];
            char cKey = passArray[0];
            char cEnc;
            for(int i = 0; i < (passArray.length - 1); i++){
                cEnc = passArray[i + 1];
                cArray[i] = (char)(cKey ^ cEnc);
            }
            password = new String(cArray);
        }
        return password;
    }

    // The first element holds the XOR key, the rest the masked characters.
    void setPassword(String password){

        // A null password clears the array, so getPassword returns null again.
        if(password != null){
            char[]cEnc = password.toCharArray();
            // Every password is masked with this same fixed key, which is also written into index
            // 0.
            int key = 13012;
            char cKey = (char)key;
            passArray = new char[cEnc.length + 1];
            passArray[0] = (char)cKey;
            for(int i = 0; i < cEnc.length; i++){
                passArray[i + 1] = (char)(cKey^cEnc[i]);
            }
        }else{
            passArray = null;
        }
    }

    /**
     * 0 means no owner; SystemRegistry stores 0 when an owner is cleared with null.
     */
    int getOwnerXletId() {
        return ownerXletId;
    }

    void setOwnerXletId(int ownerXletId) {
        this.ownerXletId = ownerXletId;
    }

    NetworkInfo getNetworkInfo() {
        return networkInfo;
    }

    void setNetworkInfo(NetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }

}
